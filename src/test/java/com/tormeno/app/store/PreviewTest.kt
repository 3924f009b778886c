/*
 * Tests the course preview reached from the store: its video list, the player, and buying the
 * course with coins. coachCourse makes a priced course with two videos through the API calls the
 * app uses; a second user then earns coins, opens it from the store and buys it. Before buying
 * only the first video has a play icon, after it both do and Buy is gone. Prices and balances are
 * thousandths of a coin, so a price of 500 shows as 0.50 and leaves 574 − 500 = 74.
 */
package com.tormeno.app.store

import android.util.Base64
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.tormeno.app.AppRun
import com.tormeno.app.R
import com.tormeno.app.scene.home.main_container.player.PlayerActivity
import com.tormeno.app.scene.home.main_container.store.preview_item.PreviewItemFragment
import com.tormeno.app.scene.home.main_container.store.preview_item.previewItemActivity
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class PreviewTest {

    /** A coach's course in the first category, with two videos, made through the app's course calls. */
    private fun coachCourse(name: String, price: Int) = runBlocking {
        val coach = "Bearer " + AppRun.signUp("Coach$name")
        val category = AppRun.api.getCourse(coach).body()!!.first().id!!
        // Wraps a string as a text/plain form part.
        fun text(s: String) = RequestBody.create("text/plain".toMediaTypeOrNull(), s)
        AppRun.api.createNewCourse(coach, text(name), text("Short and fast."), price, text(category),
            MultipartBody.Part.createFormData("photo", "cover.jpg", RequestBody.create("image/jpeg".toMediaTypeOrNull(), ByteArray(8))))
        val id = AppRun.api.getCourseMy(coach).body()!!.first { it.name == name }.id!!
        for ((video, seconds) in listOf("Warm-up" to 125, "Sprints" to 300)) {
            // Each video's name, description and duration go as Base64 JSON; the file body is 16
            // zero bytes.
            val payload = Base64.encodeToString("""{"name":"$video","desc":"","duration":$seconds}""".toByteArray(), Base64.NO_WRAP)
            AppRun.api.addVideo(coach, payload, id, RequestBody.create("video/mp4".toMediaTypeOrNull(), ByteArray(16)))
        }
    }

    /**
     * One entry per laid-out row, true where that row's play button is visible.
     */
    private fun playIcons(list: RecyclerView) =
        (0 until list.childCount).map { list.getChildAt(it).findViewById<View>(R.id.imgPlayButton).visibility == View.VISIBLE }

    @Test
    fun previewPlaysItsVideosAndBuyingWithCoinsOpensThemAll() {
        coachCourse("Intervals", 500)
        val buyer = AppRun.signedIn("Buyer")
        Shop.earn(buyer, 4_000_000)                         // 140 kcal: 0.574 coins
        val home = Shop.store()
        Shop.row(home.findViewById(R.id.rvStore), "Intervals").performClick()
        val preview = AppRun.open(AppRun.nextStarted(home))
        val videos = preview.findViewById<RecyclerView>(R.id.rvVideosCourse)
        // 125 seconds shows as 02:05 and 300 seconds as 05:00.
        assertTrue(AppRun.texts(Shop.row(videos, "Warm-up")).contains("02:05"))
        assertTrue(AppRun.texts(Shop.row(videos, "Sprints")).contains("05:00"))
        // Before buying only the first video is open.
        assertEquals(listOf(true, false), playIcons(videos))

        Shop.row(videos, "Warm-up").performClick()
        val player = AppRun.nextStarted(preview)
        assertEquals(PlayerActivity::class.java.name, player.component!!.className)
        // The player receives the video's link, which points into the backend's /files/ path.
        assertTrue(player.getStringExtra("video_link")!!.contains("/files/"))

        val buy = preview.findViewById<View>(R.id.btnBuy)
        assertTrue(AppRun.texts(buy).single().contains("0.50"))
        buy.performClick()
        // Buying must both hide Buy and open the second video; the wait ends only when both hold.
        AppRun.await { (buy.visibility == View.GONE && playIcons(videos) == listOf(true, true)).takeIf { it } }
        assertEquals(74L, Shop.balance(buyer))

        // Opened again from the store, the owned course offers no Buy
        val again = Shop.store()
        Shop.row(again.findViewById(R.id.rvStore), "Intervals").performClick()
        val owned = AppRun.open(AppRun.nextStarted(again))
        // Waits for the video list first, so the Buy check runs on a loaded screen.
        Shop.row(owned.findViewById(R.id.rvVideosCourse), "Sprints")
        assertEquals(View.GONE, owned.findViewById<View>(R.id.btnBuy).visibility)
    }

    @Test
    fun buyingWithoutEnoughCoinsSaysSoAndKeepsBuy() {
        val buyer = AppRun.signedIn("Poor")
        val home = Shop.store()
        // A course from the seeded store, opened by a user with no coins.
        Shop.row(home.findViewById(R.id.rvStore), "Couch to 5K").performClick()
        val preview = AppRun.open(AppRun.nextStarted(home))
        preview.findViewById<View>(R.id.btnBuy).performClick()
        AppRun.await { ShadowToast.getTextOfLatestToast() }
        assertEquals(preview.getString(R.string.payment_error), ShadowToast.getTextOfLatestToast())
        // The failed payment leaves Buy usable and the balance at zero.
        assertEquals(View.VISIBLE, preview.findViewById<View>(R.id.btnBuy).visibility)
        assertEquals(0L, Shop.balance(buyer))
    }

    @Test
    fun aRecreatedPreviewShowsOnePreview() {
        val token = AppRun.signedIn("Flipped")
        // Collects the courses of every category and picks the seeded one by name to build the
        // preview intent.
        val course = runBlocking { AppRun.api.getCourse("Bearer $token").body()!! }.flatMap { it.courses.orEmpty() }.first { it.name == "Couch to 5K" }
        val preview = Shop.recreated(AppRun.app.previewItemActivity(course))
        AppRun.await { AppRun.texts(preview.window.decorView).takeIf { "Couch to 5K" in it } }
        // A second PreviewItemFragment would mean the recreated activity added its fragment again.
        assertEquals(1, preview.supportFragmentManager.fragments.count { it is PreviewItemFragment })
    }
}
