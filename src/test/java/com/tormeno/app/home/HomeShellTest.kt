/*
 * Checks the home activity's shell around its pager. One test clicks the cart and avatar icons and
 * checks the activities they start, steps through the bottom tabs waiting for each page, moves the
 * pager to the wallet page, which no tab selects, to see the avatar hidden, and ends with back
 * finishing the activity. Another steps through the activity tab's inner tabs, checking each
 * tagged page, the pager position, and that the add-friends button shows only on the friends page.
 * The last starts from a splash intent with openFriends and expects the friends page at once.
 */
package com.tormeno.app.home

import android.content.Intent
import android.view.View
import android.widget.ImageView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.tormeno.app.AppRun
import com.tormeno.app.R
import com.tormeno.app.scene.SplashActivity
import com.tormeno.app.scene.cart.CartActivity
import com.tormeno.app.scene.home.main_container.activity.ActivityContainerFragment
import com.tormeno.app.scene.home.main_container.awards.competition.participate.CompetitionFragment
import com.tormeno.app.scene.home.main_container.awards.friends.FriendsFragment
import com.tormeno.app.scene.home.main_container.awards.my_rewards.MyRewardsFragment
import com.tormeno.app.scene.home.main_container.home.HomeFragment
import com.tormeno.app.scene.home.main_container.news.listing.NewsContainerFragment
import com.tormeno.app.scene.home.main_container.statistic.StatisticFragment
import com.tormeno.app.scene.home.main_container.store.categoty.StoreFragment
import com.tormeno.app.scene.home.main_container.wallet.WalletFragment
import com.tormeno.app.scene.home.user.UserGeneralActivity
import com.tormeno.app.view.view_pager.NonSwipeableViewPager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HomeShellTest {

    @Test
    fun tabsSwitchPagesAvatarOpensHubCartOpensCartBackCloses() {
        HomeRun.user()
        val home = HomeRun.home()
        // Waits for the home page before touching the shell.
        HomeRun.homeTab(home)
        // Waits until the avatar has a drawable before it is clicked.
        AppRun.await { home.findViewById<ImageView>(R.id.profileBtn).drawable }

        home.findViewById<View>(R.id.cartIcon).performClick()
        // nextStartedActivity takes the intent off the list, so the avatar check below reads only
        // its own start.
        assertEquals(CartActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
        home.findViewById<View>(R.id.profileBtn).performClick()
        assertEquals(UserGeneralActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)

        val tabs = home.findViewById<TabLayout>(R.id.tabLayout)
        // Index 0 comes last so the walk ends back on the home page.
        listOf(
            1 to ActivityContainerFragment::class.java, 2 to NewsContainerFragment::class.java,
            3 to StoreFragment::class.java, 0 to HomeFragment::class.java
        ).forEach { (tab, page) ->
            tabs.getTabAt(tab)!!.select()
            // HomeRun.page only returns a resumed page with a view, so this waits until the
            // selected tab's page is really shown.
            AppRun.await<Any> { HomeRun.page(home).takeIf { page.isInstance(it) } }
        }

        // No tab selects the pager's fifth page, the wallet; set on the pager, it shows without the avatar.
        home.supportFragmentManager.findFragmentById(R.id.homeFrame)!!.requireView()
            .findViewById<NonSwipeableViewPager>(R.id.homeContainer).setCurrentItem(4, false)
        AppRun.await { HomeRun.page(home) as? WalletFragment }
        assertEquals(View.GONE, home.findViewById<View>(R.id.profileBtn).visibility)

        // Back on the wallet page must finish home, not return to another page.
        home.onBackPressed()
        assertTrue(home.isFinishing)
    }

    @Test
    fun activityTabPagesShowAddFriendsOnlyOnFriends() {
        HomeRun.user()
        val home = HomeRun.home()
        HomeRun.homeTab(home)
        // Bottom tab 1 is the activity container, whose inner tabs are tested below.
        home.findViewById<TabLayout>(R.id.tabLayout).getTabAt(1)!!.select()
        val activity = AppRun.await { HomeRun.page(home) as? ActivityContainerFragment }
        val tabs = activity.requireView().findViewById<TabLayout>(R.id.tvActivity)
        val pager = activity.requireView().findViewById<ViewPager2>(R.id.viewPagerActivity)
        listOf(
            1 to MyRewardsFragment::class.java, 2 to CompetitionFragment::class.java,
            3 to FriendsFragment::class.java, 0 to StatisticFragment::class.java
        ).forEach { (tab, page) ->
            tabs.getTabAt(tab)!!.select()
            // Pages are found by their "f" plus position tag and must have a view.
            AppRun.await { home.supportFragmentManager.findFragmentByTag("f$tab")?.takeIf { page.isInstance(it) && it.view != null } }
            assertEquals(tab, pager.currentItem)
            // The add-friends button must be visible for tab 3 only and not visible for all the
            // others.
            assertEquals(tab == 3, home.findViewById<View>(R.id.addFriendsBtn).visibility == View.VISIBLE)
        }
    }

    @Test
    fun openFriendsFromTheStartShowsTheFriendsPage() {
        HomeRun.user()
        val home = HomeRun.home(Intent(AppRun.app, SplashActivity::class.java).putExtra("openFriends", true))
        // Home must open straight on the activity container, with no tab click.
        val activity = AppRun.await { HomeRun.page(home) as? ActivityContainerFragment }
        AppRun.await { home.supportFragmentManager.findFragmentByTag("f3")?.takeIf { it is FriendsFragment && it.isResumed } }
        // The inner pager must already be at index 3, the friends page.
        assertEquals(3, activity.requireView().findViewById<ViewPager2>(R.id.viewPagerActivity).currentItem)
        assertEquals(View.VISIBLE, home.findViewById<View>(R.id.addFriendsBtn).visibility)
    }
}
