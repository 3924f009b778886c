// Stand-in for the Mapbox Maps SDK's entry point (com.mapbox.mapboxsdk.Mapbox). The map renderer is
// native code and can't run here; this only keeps the context and access token it is given.
package com.mapbox.mapboxsdk

import android.content.Context

class Mapbox private constructor(val context: Context, val accessToken: String?) {

    companion object {
        @JvmStatic
        fun getInstance(context: Context, accessToken: String?) = Mapbox(context.applicationContext, accessToken)
    }
}
