// Stand-in for the Mapbox map view and map (com.mapbox.mapboxsdk.maps). The renderer is native
// code and can't run here: MapView is a plain FrameLayout, and getMapAsync calls back with a map
// that keeps its style (with the sources and layers added to it) and the last camera move.
package com.mapbox.mapboxsdk.maps

import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.widget.FrameLayout
import com.mapbox.android.gestures.StandardScaleGestureDetector
import com.mapbox.mapboxsdk.camera.CameraUpdate
import com.mapbox.mapboxsdk.style.layers.Layer
import com.mapbox.mapboxsdk.style.sources.Source

fun interface OnMapReadyCallback {
    fun onMapReady(mapboxMap: MapboxMap)
}

class Style internal constructor(val uri: String) {

    fun interface OnStyleLoaded {
        fun onStyleLoaded(style: Style)
    }

    private val sources = linkedMapOf<String, Source>()
    private val layers = linkedMapOf<String, Layer>()

    fun addSource(source: Source) {
        if (sources.containsKey(source.id)) throw IllegalStateException("Source ${source.id} already exists")
        sources[source.id] = source
    }

    fun addLayer(layer: Layer) {
        if (layers.containsKey(layer.id)) throw IllegalStateException("Layer ${layer.id} already exists")
        layers[layer.id] = layer
    }

    fun getSource(id: String): Source? = sources[id]

    fun getLayer(id: String): Layer? = layers[id]
}

class MapboxMap internal constructor(private val mapView: MapView) {

    interface OnScaleListener {
        fun onScaleBegin(detector: StandardScaleGestureDetector)
        fun onScale(detector: StandardScaleGestureDetector)
        fun onScaleEnd(detector: StandardScaleGestureDetector)
    }

    fun interface SnapshotReadyCallback {
        fun onSnapshotReady(snapshot: Bitmap)
    }

    /** Null until the style set last has loaded. */
    var style: Style? = null
        private set

    var cameraUpdate: CameraUpdate? = null
        private set

    private val scaleListeners = mutableListOf<OnScaleListener>()

    fun addOnScaleListener(listener: OnScaleListener) {
        scaleListeners.add(listener)
    }

    fun setStyle(uri: String, onStyleLoaded: Style.OnStyleLoaded) {
        style = null
        mainHandler.post {
            val loaded = Style(uri)
            style = loaded
            onStyleLoaded.onStyleLoaded(loaded)
        }
    }

    fun moveCamera(update: CameraUpdate) {
        cameraUpdate = update
    }

    /** Nothing is rendered here, so the snapshot is a blank bitmap of the view's size. */
    fun snapshot(callback: SnapshotReadyCallback) {
        mainHandler.post {
            callback.onSnapshotReady(
                Bitmap.createBitmap(maxOf(mapView.width, 1), maxOf(mapView.height, 1), Bitmap.Config.ARGB_8888)
            )
        }
    }
}

private val mainHandler get() = Handler(Looper.getMainLooper())

class MapView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {

    private val map = MapboxMap(this)

    fun getMapAsync(callback: OnMapReadyCallback) {
        mainHandler.post { callback.onMapReady(map) }
    }

    fun onCreate(savedInstanceState: Bundle?) {}

    fun onStart() {}

    fun onResume() {}

    fun onPause() {}

    fun onStop() {}

    fun onLowMemory() {}

    fun onDestroy() {}

    fun onSaveInstanceState(outState: Bundle) {}
}
