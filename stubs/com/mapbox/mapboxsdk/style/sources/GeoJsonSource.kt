// Stand-in for the Mapbox Maps SDK's style sources (com.mapbox.mapboxsdk.style.sources); the SDK is
// a native renderer and can't run here. A GeoJSON source keeps its id and features.
package com.mapbox.mapboxsdk.style.sources

import com.mapbox.geojson.FeatureCollection

abstract class Source(val id: String)

class GeoJsonSource(id: String, val featureCollection: FeatureCollection) : Source(id)
