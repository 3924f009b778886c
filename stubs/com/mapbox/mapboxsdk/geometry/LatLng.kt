// Stand-in for the Mapbox Maps SDK's geometry (com.mapbox.mapboxsdk.geometry); the SDK is a native
// renderer and can't run here. A point and a bounds builder that needs two points or more.
package com.mapbox.mapboxsdk.geometry

data class LatLng(val latitude: Double, val longitude: Double)

class LatLngBounds private constructor(val northEast: LatLng, val southWest: LatLng) {

    class Builder {
        private val points = mutableListOf<LatLng>()

        fun includes(latLngs: List<LatLng>) = apply { points.addAll(latLngs) }

        fun build(): LatLngBounds {
            if (points.size < 2) throw IllegalStateException("Cannot create a LatLngBounds from fewer than two points")
            return LatLngBounds(
                LatLng(points.maxOf { it.latitude }, points.maxOf { it.longitude }),
                LatLng(points.minOf { it.latitude }, points.minOf { it.longitude })
            )
        }
    }
}
