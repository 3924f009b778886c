// Stand-in for ExoPlayer 2.x's DefaultDataSourceFactory (com.google.android.exoplayer2.upstream);
// it keeps the context and the user agent the player's requests would carry.
package com.google.android.exoplayer2.upstream

import android.content.Context

class DefaultDataSourceFactory(val context: Context, val userAgent: String)
