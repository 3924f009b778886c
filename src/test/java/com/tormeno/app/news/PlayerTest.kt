/*
 * Drives the full-screen player through Robolectric's activity lifecycle and checks the media
 * source built from the link in the start intent. It also checks that pausing and resuming swaps a
 * released player for a new one at the same position, and that the close button finishes the
 * screen. Both tests reset PlayerActivity.mCurrentMillis first, because that position is held on
 * the class, not on one screen. The second test shows that a position left by one link does not
 * carry into a screen opened on another link.
 */
package com.tormeno.app.news

import com.google.android.exoplayer2.source.ExtractorMediaSource
import com.tormeno.app.AppRun
import com.tormeno.app.scene.home.main_container.player.PlayerActivity
import com.tormeno.app.scene.home.main_container.player.openPlayerActivity
import kotlinx.android.synthetic.main.activity_player.closeBtn
import kotlinx.android.synthetic.main.activity_player.mPlayerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Job 5: the full-screen player on its "video_link" extra. */
@RunWith(RobolectricTestRunner::class)
class PlayerTest {

    @Test
    fun playsTheLinkResumesWhereItLeftOffAndCloses() {
        val link = "https://content.example/files/intro"
        // Reset before building, since the class-level position would otherwise carry over
        // whatever an earlier test left there.
        PlayerActivity.mCurrentMillis = 0
        // setup() runs create, start and resume, so the player already exists and is set to play
        // when the asserts run.
        val controller = Robolectric.buildActivity(PlayerActivity::class.java, AppRun.app.openPlayerActivity(link)).setup()
        val player = controller.get()
        val first = player.mPlayerView.player!!
        assertEquals(link, (first.mediaSource as ExtractorMediaSource).uri.toString())
        assertTrue(first.playWhenReady)

        // Leaving the screen releases the player; coming back plays again from the same position.
        first.seekTo(42_000)
        // Pause then resume stands for leaving and coming back: the screen must build a new player
        // on resume, because the old one is released on pause.
        controller.pause().resume()
        val again = player.mPlayerView.player!!
        // The identity check (!==) proves a new instance, not the old player restarted.
        assertTrue(first.isReleased && again !== first && again.playWhenReady)
        assertEquals(42_000L, again.currentPosition)
        assertEquals(link, (again.mediaSource as ExtractorMediaSource).uri.toString())

        player.closeBtn.performClick()
        assertTrue(player.isFinishing)
    }

    @Test
    fun anotherVideoStartsFromItsBeginning() {
        PlayerActivity.mCurrentMillis = 0
        val first = Robolectric.buildActivity(PlayerActivity::class.java, AppRun.app.openPlayerActivity("https://content.example/files/intro")).setup()
        first.get().mPlayerView.player!!.seekTo(42_000)
        // The first screen goes through its full teardown, so anything it keeps on leaving (here
        // 42 000 ms) is in place before the second screen starts.
        first.pause().stop().destroy()
        val second = Robolectric.buildActivity(PlayerActivity::class.java, AppRun.app.openPlayerActivity("https://content.example/files/outro")).setup()
        assertEquals(0L, second.get().mPlayerView.player!!.currentPosition)
    }
}
