/*
 * Checks the news feed in the home screen's third tab. The Recent tab lists articles that open a
 * detail screen and then the player, and the Friends tab lists a friend's workout that opens its
 * detail with avatar and route. tab() waits for the NewsFragment of a given tab to have a view and
 * returns its list. The second test recreates the home screen and waits for the Recent tab's
 * fragment to come back.
 */
package com.tormeno.app.news

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.tormeno.app.AppRun
import com.tormeno.app.R
import com.tormeno.app.scene.home.main_container.news.detail.NewDetailActivity
import com.tormeno.app.scene.home.main_container.news.detail.new_.NewDetailFragment
import com.tormeno.app.scene.home.main_container.news.listing.NewsContainerFragment
import com.tormeno.app.scene.home.main_container.news.listing.NewsFragment
import com.tormeno.app.scene.home.main_container.news.listing.NewsTab
import com.tormeno.app.scene.home.main_container.player.PlayerActivity
import com.tormeno.app.scene.home.main_container.player.VIDEO_LINK
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Jobs 1 and 2: the news feed's tabs, a friend's workout and an article whose video opens the player. */
@RunWith(RobolectricTestRunner::class)
class NewsFeedTest {

    /**
     * Several NewsFragment instances can exist; the wanted one has the given tab and a created
     * view, and the await returns it before the list is looked up.
     */
    private fun tab(home: android.app.Activity, tab: NewsTab): RecyclerView = AppRun.await {
        NewsRun.fragments(home).filterIsInstance<NewsFragment>().firstOrNull { it.tab == tab && it.view != null }
    }.requireView().findViewById(R.id.rvNews)

    @Test
    fun tabsListNewsAndFriendsWorkoutsAndOpenThem() {
        val me = AppRun.signedIn(NewsRun.name("Reader"))
        val friendName = NewsRun.name("Friend")
        val friend = AppRun.signUp(friendName)
        NewsRun.befriend(me, friend)
        NewsRun.avatar(friend)
        // The friend's workout gets two coordinates, which the detail later reports as a tracked
        // route.
        NewsRun.workout(friend, 4_000_000, 55.75 to 37.61, 55.76 to 37.62)
        val course = NewsRun.name("Sprints")
        NewsRun.course(friend, course, "Warm-up")

        val home = AppRun.start()
        // Tab 2 of the home tab layout holds the news container.
        home.findViewById<TabLayout>(R.id.tabLayout).getTabAt(2)!!.select()
        val container = NewsRun.fragment<NewsContainerFragment>(home)

        // Recent: news only, the newest first; it opens as an article whose video plays full screen.
        val article = NewsRun.row(tab(home, NewsTab.RECENT))
        assertTrue(AppRun.texts(article).toString(), "New course: $course" in AppRun.texts(article))
        article.performClick()
        val articleIntent = AppRun.nextStarted(home)
        val detail = AppRun.open(articleIntent)
        assertEquals(NewDetailActivity::class.java, detail.javaClass)
        // describe(detail) serves as the failure message.
        assertTrue(AppRun.describe(detail), AppRun.texts(detail.window.decorView).containsAll(listOf("New course: $course", "About $course")))
        assertEquals(View.VISIBLE, detail.findViewById<View>(R.id.videoContainer).visibility)
        detail.findViewById<View>(R.id.imgPlayButton).performClick()
        val player = AppRun.nextStarted(detail)
        assertEquals(PlayerActivity::class.java.name, player.component!!.className)
        // The link must be an https address ending in /files/ followed by an id of hex digits and
        // dashes.
        assertTrue(player.getStringExtra(VIDEO_LINK)!!, player.getStringExtra(VIDEO_LINK)!!.matches(Regex("https://.+/files/[-0-9a-f]+")))
        // Recreated (e.g. on rotation), the screen holds its one article.
        val recreated = Robolectric.buildActivity(NewDetailActivity::class.java, articleIntent).setup().recreate().get()
        assertEquals(1, recreated.supportFragmentManager.fragments.count { it is NewDetailFragment })

        // Friends: the friend's workout, which opens as the workout in detail.
        container.requireView().findViewById<TabLayout>(R.id.tlNews).getTabAt(1)!!.select()
        val workout = NewsRun.row(tab(home, NewsTab.FRIENDS))
        // The row gives the earnings with three decimals, 0.574, while the workout detail below
        // shows the same with two, 0.57.
        assertEquals("$friendName burned 140.0 kcal and earned 0.574 beans", AppRun.texts(workout).first())
        val avatar = NewsRun.loaded(workout.findViewById(R.id.imgUserNew))
        assertTrue(avatar.toString(), avatar!!.matches(NewsRun.pictureAddress))
        workout.performClick()
        val friendsWorkout = AppRun.open(AppRun.nextStarted(home))
        val texts = AppRun.await { AppRun.texts(friendsWorkout.window.decorView).takeIf { "Burned 140.0 kcal and earned 0.57 beans" in it } }
        // The detail must name the friend and state that the route was tracked.
        assertTrue(texts.toString(), friendName in texts && "The route of this workout was tracked" in texts)
        val detailAvatar = NewsRun.loaded(friendsWorkout.findViewById(R.id.userAvatar))
        assertTrue(detailAvatar.toString(), detailAvatar!!.matches(NewsRun.pictureAddress))
        NewsRun.dropCourses(friend)
    }

    @Test
    fun feedTabsComeBackWhenTheHomeScreenIsRecreated() {
        AppRun.signedIn(NewsRun.name("Reader"))
        val home = AppRun.start()
        // A controller-built home, since recreate() needs the controller.
        val controller = Robolectric.buildActivity(home.javaClass, home.intent).setup()
        controller.get().findViewById<TabLayout>(R.id.tabLayout).getTabAt(2)!!.select()
        tab(controller.get(), NewsTab.RECENT)
        // After recreation the Recent tab's fragment must come back without the news tab being
        // selected again.
        val recreated = controller.recreate().get()
        AppRun.await { NewsRun.fragments(recreated).filterIsInstance<NewsFragment>().firstOrNull { it.tab == NewsTab.RECENT } }
    }
}
