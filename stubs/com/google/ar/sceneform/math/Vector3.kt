// Stand-in for Sceneform's math types (com.google.ar.sceneform.math); Sceneform is a native
// renderer and can't run here. A vector and a rotation quaternion built from an axis and degrees.
package com.google.ar.sceneform.math

import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

class Vector3(@JvmField var x: Float, @JvmField var y: Float, @JvmField var z: Float)

class Quaternion(@JvmField var x: Float, @JvmField var y: Float, @JvmField var z: Float, @JvmField var w: Float) {

    companion object {
        @JvmStatic
        fun axisAngle(axis: Vector3, degrees: Float): Quaternion {
            val length = sqrt(axis.x * axis.x + axis.y * axis.y + axis.z * axis.z)
            val half = Math.toRadians(degrees.toDouble()).toFloat() / 2
            val s = if (length == 0f) 0f else sin(half) / length
            return Quaternion(axis.x * s, axis.y * s, axis.z * s, cos(half))
        }
    }
}
