/*
 * Drives the onboarding screen under Robolectric and checks where it leads. Each test starts
 * onboarding with a referrer, either from a link or from an Intent extra named "referrer", and
 * presses Next or Skip on the pager's pages. It then checks that the next activity is
 * authorisation carrying that referrer as its code, and that the ONBOARDED preference is now true.
 * Pages appear asynchronously, so the page helper is called again after every press rather than
 * holding an earlier fragment.
 */
package com.tormeno.app.auth

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.tormeno.app.AppRun
import com.tormeno.app.R
import com.tormeno.app.scene.ONBOARDED
import com.tormeno.app.scene.auth.AuthActivity
import com.tormeno.app.scene.onboarding.OnboardingActivity
import com.tormeno.app.scene.onboarding.OnboardingFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class OnboardingTest {

    /**
     * The tests expect the referrerCode query value of this deep link, "771204", to reappear as
     * AuthActivity.code.
     */
    private val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://app.example/open?referrerCode=771204"))

    /**
     * Looks up a page by the tag "f" + index, so index 1 finds "f1". takeIf yields null until the
     * page's view exists, and await keeps retrying until it does.
     */
    private fun page(onboarding: OnboardingActivity, index: Int): OnboardingFragment = AppRun.await {
        onboarding.supportFragmentManager.findFragmentByTag("f$index")?.takeIf { it.view != null } as OnboardingFragment?
    }

    /**
     * Reads ONBOARDED from the preference file named by R.string.preference_file_key. It defaults
     * to false when never written, so true shows that onboarding stored it.
     */
    private fun onboarded() = AppRun.app.getSharedPreferences(AppRun.app.getString(R.string.preference_file_key), Context.MODE_PRIVATE)
        .getBoolean(ONBOARDED, false)

    @Test
    fun nextWalksTheFivePagesThenMarksOnboardedAndOpensAuthorisationWithTheReferrer() {
        val onboarding = AppRun.start(link) as OnboardingActivity
        val pager = onboarding.findViewById<ViewPager2>(R.id.vpOnboarding)
        // The pager must already be at index i before Next is pressed. The title is read before
        // the press, so the list records the five pages in order.
        val titles = (0..4).map { i ->
            assertEquals(i, pager.currentItem)
            val page = page(onboarding, i)
            val title = page.requireView().findViewById<TextView>(R.id.tvTitle).text.toString()
            AuthRun.click(page, R.id.btnNext)
            title
        }
        assertEquals(listOf(R.string.first_slide, R.string.second_slide, R.string.third_slide, R.string.fourth_slide,
            R.string.fifth_slide).map { onboarding.getString(it) }, titles)
        // The flow leaves only after the fifth Next; AuthRun.next yields the activity started
        // next.
        val auth = AuthRun.next(onboarding) as AuthActivity
        assertEquals("771204", auth.code)
        assertTrue(onboarded())
        // Onboarding finishes itself once authorisation opens.
        assertTrue(onboarding.isFinishing)
    }

    @Test
    fun skipOnTheFirstPageEndsOnboardingAtOnce() {
        val onboarding = AppRun.start(link) as OnboardingActivity
        AuthRun.click(page(onboarding, 0), R.id.tvSkip)
        val auth = AuthRun.next(onboarding) as AuthActivity
        assertEquals("771204", auth.code)
        assertTrue(onboarded())
    }

    @Test
    fun aRecreatedOnboardingShowsTheSamePageWhoseButtonsStillWork() {
        // Only the Intent extra carries the referrer here, with no link, yet authorisation still
        // receives "771204".
        val controller = Robolectric.buildActivity(OnboardingActivity::class.java, Intent().putExtra("referrer", "771204")).setup()
        AuthRun.click(page(controller.get(), 0), R.id.btnNext)
        // recreate destroys and rebuilds the activity, so controller.get() must be read again; the
        // earlier instance is gone.
        controller.recreate()
        val onboarding = controller.get()
        val restored = page(onboarding, 1)
        assertEquals(onboarding.getString(R.string.second_slide), restored.requireView().findViewById<TextView>(R.id.tvTitle).text.toString())
        AuthRun.click(restored, R.id.btnNext)
        // The press on the restored page moves the pager asynchronously, so the test waits for
        // item 2 before looking up that page.
        AppRun.await { true.takeIf { onboarding.findViewById<ViewPager2>(R.id.vpOnboarding).currentItem == 2 } }
        AuthRun.click(page(onboarding, 2), R.id.tvSkip)
        assertEquals("771204", (AuthRun.next(onboarding) as AuthActivity).code)
        assertTrue(onboarded())
    }
}
