// Stand-in for the Mapbox Maps SDK's style layers (com.mapbox.mapboxsdk.style.layers); the SDK is a
// native renderer and can't run here. A line layer keeps its id, source id and the properties set.
package com.mapbox.mapboxsdk.style.layers

abstract class Layer(val id: String) {
    val properties = mutableMapOf<String, Any?>()
}

class PropertyValue<T> internal constructor(val name: String, val value: T)

class LineLayer(layerId: String, val sourceId: String) : Layer(layerId) {

    fun withProperties(vararg values: PropertyValue<*>): LineLayer {
        values.forEach { properties[it.name] = it.value }
        return this
    }
}

object Property {
    const val LINE_CAP_ROUND = "round"
    const val LINE_JOIN_ROUND = "round"
}

object PropertyFactory {

    @JvmStatic
    fun lineCap(value: String) = PropertyValue("line-cap", value)

    @JvmStatic
    fun lineJoin(value: String) = PropertyValue("line-join", value)

    @JvmStatic
    fun lineWidth(value: Float) = PropertyValue("line-width", value)

    @JvmStatic
    fun lineColor(color: Int) = PropertyValue("line-color", color)
}
