package com.tormeno.app.awards

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.ar.sceneform.SceneView
import com.tormeno.app.AppRun
import com.tormeno.app.R
import com.tormeno.app.scene.home.main_container.awards.my_rewards.MyRewardsFragment
import com.tormeno.app.scene.home.main_container.awards.my_rewards.rewards_detail.RewardsDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RewardsTest {

    /** Opens the reward at [position] of the grid and returns the model file's text the 3-D view got. */
    private fun openReward(position: Int, title: String): String {
        val home = AppRun.start()
        Awards.activityPage(home, 1)
        val grid = Awards.fragment<MyRewardsFragment>(home).requireView().findViewById<RecyclerView>(R.id.rewardsRecyclerView)
        val row = Awards.rows(grid, 6)[position]
        assertEquals(title, row.findViewById<TextView>(R.id.titleReward).text.toString())
        row.performClick()
        Awards.badgeHostIsServer()
        val detail = AppRun.open(shadowOf(home).nextStartedActivity)
        assertEquals(RewardsDetailActivity::class.java, detail.javaClass)
        assertEquals(title, detail.findViewById<TextView>(R.id.titleScreen).text.toString())
        val scene = detail.findViewById<SceneView>(R.id.surfaceGl).scene
        return String(AppRun.await { scene.children.firstOrNull()?.renderable }.data)
    }

    @Test
    fun gridOpensRewardWhoseDownloadedModelIsShown() {
        AppRun.signedIn(Awards.unique("Runner"))
        assertEquals("badge first_workout waiting.sfb", openReward(0, "First steps"))
    }

    @Test
    fun reachedBadgeShowsItsReachedModel() {
        val me = AppRun.signedIn(Awards.unique("Runner"))
        Awards.friendRequest(AppRun.signUp(Awards.unique("Pal")), me, accept = true)
        assertEquals("badge first_friend reached.sfb", openReward(3, "Good company"))
    }
}
