// Stand-in for Sceneform's scene graph and view (com.google.ar.sceneform); Sceneform is a native
// renderer and can't run here. SceneView is a plain View holding a Scene; the scene keeps the nodes
// added to it and its listeners, and touches on the view go to the peek listeners, then to the
// scene's touch listener.
package com.google.ar.sceneform

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.google.ar.core.exceptions.CameraNotAvailableException
import com.google.ar.sceneform.math.Quaternion
import com.google.ar.sceneform.math.Vector3
import com.google.ar.sceneform.rendering.ModelRenderable

class FrameTime internal constructor(val deltaSeconds: Float)

class HitTestResult internal constructor(val node: Node?)

abstract class NodeParent {
    private val childList = mutableListOf<Node>()

    val children: List<Node> get() = childList

    fun addChild(child: Node?) {
        child?.setParent(this)
    }

    internal fun attach(child: Node) {
        if (child !in childList) childList.add(child)
    }

    internal fun detach(child: Node) {
        childList.remove(child)
    }
}

open class Node : NodeParent() {
    private var parentNode: NodeParent? = null
    var localPosition = Vector3(0f, 0f, 0f)
    var localRotation = Quaternion(0f, 0f, 0f, 1f)
    var renderable: ModelRenderable? = null

    fun setParent(parent: NodeParent?) {
        if (parent === parentNode) return
        parentNode?.detach(this)
        parentNode = parent
        parent?.attach(this)
    }
}

class Scene(val view: SceneView?) : NodeParent() {

    fun interface OnTouchListener {
        fun onSceneTouched(hitTestResult: HitTestResult, motionEvent: MotionEvent): Boolean
    }

    fun interface OnPeekTouchListener {
        fun onPeekTouch(hitTestResult: HitTestResult, motionEvent: MotionEvent)
    }

    fun interface OnUpdateListener {
        fun onUpdate(frameTime: FrameTime)
    }

    private var touchListener: OnTouchListener? = null
    private val peekTouchListeners = mutableListOf<OnPeekTouchListener>()
    private val updateListeners = mutableListOf<OnUpdateListener>()

    fun setOnTouchListener(listener: OnTouchListener?) {
        touchListener = listener
    }

    fun addOnPeekTouchListener(listener: OnPeekTouchListener) {
        peekTouchListeners.add(listener)
    }

    fun addOnUpdateListener(listener: OnUpdateListener) {
        updateListeners.add(listener)
    }

    internal fun dispatchTouch(event: MotionEvent): Boolean {
        val hit = HitTestResult(null)
        peekTouchListeners.toList().forEach { it.onPeekTouch(hit, event) }
        return touchListener?.onSceneTouched(hit, event) ?: false
    }
}

class SceneView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    val scene = Scene(this)

    @Throws(CameraNotAvailableException::class)
    fun resume() {
    }

    fun pause() {
    }

    fun destroy() {
    }

    override fun onTouchEvent(event: MotionEvent): Boolean = scene.dispatchTouch(event) || super.onTouchEvent(event)
}
