// Stand-in for ExoPlayer 2.x media sources (com.google.android.exoplayer2.source); the versions
// served here lack ExtractorMediaSource. A source only keeps the Uri it plays and its data source.
package com.google.android.exoplayer2.source

import android.net.Uri
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory

interface MediaSource

class ExtractorMediaSource private constructor(val uri: Uri, val dataSourceFactory: DefaultDataSourceFactory) :
    MediaSource {

    class Factory(private val dataSourceFactory: DefaultDataSourceFactory) {
        fun createMediaSource(uri: Uri) = ExtractorMediaSource(uri, dataSourceFactory)
    }
}
