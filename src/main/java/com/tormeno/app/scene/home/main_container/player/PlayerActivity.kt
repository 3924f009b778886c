/*
 * Plays one video full screen with ExoPlayer, from the link passed in the VIDEO_LINK extra. The
 * player is built by startPlayer in onCreate and onResume, and torn down by release in onPause and
 * onDestroy. Both methods check mPlayer, so a repeated call does nothing. release stores the
 * position and link in the companion fields, which all instances share, so reopening the same link
 * resumes where it stopped.
 */
package com.tormeno.app.scene.home.main_container.player

import android.net.Uri
import android.os.Bundle
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.ExtractorMediaSource
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util
import com.tormeno.app.R
import com.tormeno.core.anatation.ActivityLayout
import com.tormeno.core.di.ModulesInstallable
import kotlinx.android.synthetic.main.activity_player.*
import toothpick.Scope

@ActivityLayout(layoutId = R.layout.activity_player)
class PlayerActivity : AppCompatActivity(), ModulesInstallable {

    companion object{
        /**
         * Shared by every instance and set only by release(). It holds the playback position in
         * milliseconds of the video mCurrentVideo, and zero means start from the beginning.
         */
        var mCurrentMillis = 0L

        /**
         * The link whose position mCurrentMillis holds; another video starts from the beginning.
         */
        var mCurrentVideo: String? = null
    }

    override fun installModules(scope: Scope) {
        super.installModules(scope)
    }

    /**
     * Read once, on first use, from the extra that openPlayerActivity puts in the intent.
     */
    private val mVideoUrl: String? by lazy {
        intent.getStringExtra(VIDEO_LINK)
    }

    /**
     * Null whenever no player exists; startPlayer and release both test it.
     */
    private var mPlayer: SimpleExoPlayer? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)

        closeBtn.setOnClickListener {
            supportFinishAfterTransition()
        }

        startPlayer()
    }

    override fun onPause() {
        super.onPause()

        release()
    }

    override fun onResume() {
        super.onResume()
        // onPause released the player: make it again, resuming from mCurrentMillis.
        startPlayer()
    }

    override fun onDestroy() {
        release()

        super.onDestroy()
    }

    private fun startPlayer() {
        // On first launch onCreate and onResume both call this; the guard keeps the second call
        // from making a second player.
        if (mPlayer != null) {
            return
        }
        mPlayer = ExoPlayerFactory.newSimpleInstance(
            DefaultRenderersFactory(this), DefaultTrackSelector()
        )

        mPlayerView.player = mPlayer
        val dataSourceFactory = DefaultDataSourceFactory(
            this,
            Util.getUserAgent(this, "player")
        )
        val videoSource: MediaSource =
            ExtractorMediaSource.Factory(dataSourceFactory)
                .createMediaSource(Uri.parse(mVideoUrl))
        // Position saved by the last release(), if it was this video's
        if (mCurrentVideo != mVideoUrl) mCurrentMillis = 0L
        // Example: pausing at 42000 ms and coming back to the same link gives true; a different
        // link was reset to 0 above and gives false.
        val haveResumePosition =
            mCurrentMillis != 0L
        mPlayer?.seekTo(mCurrentMillis)
        // A position reset is asked for only when there is a saved position, so the seek below
        // applies that position again after preparing.
        mPlayer?.prepare(videoSource, haveResumePosition, false)
        mPlayer?.playWhenReady = true
        if (haveResumePosition) {
            mPlayer?.seekTo(mCurrentMillis)
        }

    }

    private fun release() {
        if (mPlayer == null) {
            return
        }

        // Read before the player is released and dropped below.
        mCurrentMillis = mPlayer!!.currentPosition
        mCurrentVideo = mVideoUrl

        mPlayer?.release()
        // Cleared so the next onResume builds a fresh player, and onDestroy after onPause returns
        // early.
        mPlayer = null
    }

}
