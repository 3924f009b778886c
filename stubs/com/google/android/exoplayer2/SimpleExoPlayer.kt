// Stand-in for ExoPlayer 2.x at the API the player screen calls (com.google.android.exoplayer2);
// the versions served here lack ExoPlayerFactory and ExtractorMediaSource, and decoding needs the
// device's codecs. The player keeps its media source, position and play state; it decodes nothing.
package com.google.android.exoplayer2

import android.content.Context
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector

class DefaultRenderersFactory(val context: Context)

class SimpleExoPlayer internal constructor() {

    var mediaSource: MediaSource? = null
        private set

    var currentPosition = 0L
        private set

    var playWhenReady = false

    var isReleased = false
        private set

    fun seekTo(positionMs: Long) {
        currentPosition = positionMs
    }

    fun prepare(mediaSource: MediaSource, resetPosition: Boolean, resetState: Boolean) {
        this.mediaSource = mediaSource
        if (resetPosition) currentPosition = 0L
    }

    fun release() {
        isReleased = true
        playWhenReady = false
    }
}

object ExoPlayerFactory {

    @JvmStatic
    fun newSimpleInstance(renderersFactory: DefaultRenderersFactory, trackSelector: DefaultTrackSelector) =
        SimpleExoPlayer()
}
