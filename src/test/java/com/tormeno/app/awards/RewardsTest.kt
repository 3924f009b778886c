/*
 * Checks the rewards grid on the activity tab and the detail screen it opens, each test using a
 * fresh signed-in user. openReward finds a grid row, checks its title, clicks it, builds the
 * started detail activity, and returns the text of the model bytes the 3-D scene received. The
 * expected strings name the badge and its state, so they show which model was served. Other tests
 * cover a reload after the account is removed, a detail built from a reward with no badge, and a
 * logout on a removed page that must leave nothing from the fragment queued, which pendingFrom
 * checks by walking the main looper's queue through reflection.
 */
package com.tormeno.app.awards

import android.app.Activity
import android.os.Looper
import android.os.Message
import android.os.MessageQueue
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.ar.sceneform.SceneView
import com.tormeno.app.AppRun
import com.tormeno.app.R
import com.tormeno.app.model.reward.rewards.RewardsResponse
import com.tormeno.app.scene.home.main_container.awards.my_rewards.MyRewardsFragment
import com.tormeno.app.scene.home.main_container.awards.my_rewards.rewards_detail.RewardsDetailActivity
import com.tormeno.app.scene.home.main_container.awards.my_rewards.rewards_detail.getRewardsDetailIntent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class RewardsTest {

    /** The rewards page of the activity tab, as a person opens it from [home]. */
    private fun rewardsPage(home: Activity): MyRewardsFragment {
        // Page index 1 of the activity pager holds MyRewardsFragment, as HomeShellTest's tab walk
        // also checks.
        Awards.activityPage(home, 1)
        return Awards.fragment(home)
    }

    /** Opens the reward at [position] of the grid and returns the model file's text the 3-D view got. */
    private fun openReward(position: Int, title: String): String {
        val home = AppRun.start()
        val grid = rewardsPage(home).requireView().findViewById<RecyclerView>(R.id.rewardsRecyclerView)
        // position is an index into the returned rows, so it must be below the number of rows the
        // grid shows.
        val row = Awards.rows(grid, 6)[position]
        assertEquals(title, row.findViewById<TextView>(R.id.titleReward).text.toString())
        row.performClick()
        Awards.badgeHostIsServer()
        // The intent the click started is turned into a running activity.
        val detail = AppRun.open(shadowOf(home).nextStartedActivity)
        assertEquals(RewardsDetailActivity::class.java, detail.javaClass)
        assertEquals(title, detail.findViewById<TextView>(R.id.titleScreen).text.toString())
        val scene = detail.findViewById<SceneView>(R.id.surfaceGl).scene
        // Waits until the scene's first child has a renderable, then reads its data bytes as text;
        // the test models are text, as the expected strings show.
        return String(AppRun.await { scene.children.firstOrNull()?.renderable }.data)
    }

    @Test
    fun gridOpensRewardWhoseDownloadedModelIsShown() {
        AppRun.signedIn(Awards.unique("Runner"))
        // A brand-new user has not earned the first badge, so its waiting model is shown.
        assertEquals("badge first_workout waiting.sfb", openReward(0, "First steps"))
    }

    @Test
    fun reachedBadgeShowsItsReachedModel() {
        val me = AppRun.signedIn(Awards.unique("Runner"))
        // An accepted friend request earns the badge in grid cell 3, so its reached model is
        // expected.
        Awards.friendRequest(AppRun.signUp(Awards.unique("Pal")), me, accept = true)
        assertEquals("badge first_friend reached.sfb", openReward(3, "Good company"))
    }

    @Test
    fun reloadFindingNoTokenLeavesTheShownRewardsWorking() {
        AppRun.signedIn(Awards.unique("Runner"))
        val home = AppRun.start()
        val page = rewardsPage(home)
        val row = Awards.rows(page.requireView().findViewById(R.id.rewardsRecyclerView), 6)[0]
        // The account is removed after the rows are drawn, so loadData finds no token while the
        // old rows stay on screen.
        AppRun.accountManager.removeAccount()
        page.presenter.loadData()
        Awards.idle()
        row.performClick()
        // The row drawn before the reload must still open the detail activity.
        assertEquals(RewardsDetailActivity::class.java.name, AppRun.nextStarted(home).component!!.className)
    }

    @Test
    fun rewardWithNoBadgeOpensWithItsTexts() {
        // A reward built from three texts alone, with no badge, must still open and show its
        // title.
        val reward = RewardsResponse("Mystery", "Not drawn yet", "waiting")
        val detail = AppRun.open(AppRun.app.getRewardsDetailIntent(reward))
        assertEquals("Mystery", detail.findViewById<TextView>(R.id.titleScreen).text.toString())
    }

    /** Whether the main looper holds a message posted by code of [owner] (its lambdas included). */
    private fun pendingFrom(owner: Class<*>): Boolean {
        // Reads the private message list of the real main MessageQueue and each message's next
        // link through reflection.
        val next = Message::class.java.getDeclaredField("next").apply { isAccessible = true }
        var message = MessageQueue::class.java.getDeclaredField("mMessages").apply { isAccessible = true }
            .get(Looper.getMainLooper().queue) as Message?
        while (message != null) {
            // Matching by prefix also counts classes named after the owner plus a suffix, such as
            // its nested and lambda classes.
            if (message.callback?.javaClass?.name?.startsWith(owner.name) == true) return true
            message = next.get(message) as Message?
        }
        return false
    }

    @Test
    fun logoutOfADestroyedRewardsPageStopsRetrying() {
        AppRun.signedIn(Awards.unique("Runner"))
        val home = AppRun.start()
        val page = rewardsPage(home)
        // Removes the page so its view is destroyed before logout runs.
        page.parentFragmentManager.beginTransaction().remove(page).commitNow()
        page.logout()
        // Advances the main looper five seconds so any delayed retry would have run or been
        // rescheduled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertFalse(pendingFrom(MyRewardsFragment::class.java))
    }
}
