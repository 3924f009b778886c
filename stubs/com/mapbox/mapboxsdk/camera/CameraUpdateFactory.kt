// Stand-in for the Mapbox Maps SDK's camera updates (com.mapbox.mapboxsdk.camera); the SDK is a
// native renderer and can't run here. An update only records where the camera is asked to go.
package com.mapbox.mapboxsdk.camera

import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.geometry.LatLngBounds

class CameraUpdate internal constructor(
    val bounds: LatLngBounds?,
    val padding: Int,
    val target: LatLng?,
    val zoom: Double?
)

object CameraUpdateFactory {

    @JvmStatic
    fun newLatLngBounds(bounds: LatLngBounds, padding: Int) = CameraUpdate(bounds, padding, null, null)

    @JvmStatic
    fun newLatLngZoom(latLng: LatLng, zoom: Double) = CameraUpdate(null, 0, latLng, zoom)
}
