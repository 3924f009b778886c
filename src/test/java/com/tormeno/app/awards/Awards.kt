package com.tormeno.app.awards

import android.app.Activity
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.tormeno.app.AppRun
import com.tormeno.app.R
import com.tormeno.app.api.SportCointApi
import com.tormeno.app.di.provider.OkHttpClientProvider
import com.tormeno.app.di.provider.RetrofitProvider
import com.tormeno.app.scene.home.main_container.awards.competition.new_challenge.NewChallengeActivity
import com.tormeno.app.scene.home.main_container.awards.competition.participate.CompetitionFragment
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Retrofit
import toothpick.Toothpick
import toothpick.config.Module
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Date
import java.util.TimeZone

/** Test helpers of the awards jobs: users, friends and competitions made on the server through the app's API, and navigation. */
object Awards {

    /** A name no other test has used: the backend replacement lives for the whole run. */
    fun unique(name: String) = name + System.nanoTime() % 100_000_000

    fun <T> call(block: suspend SportCointApi.() -> T): T = runBlocking { AppRun.api.block() }

    fun bearer(token: String) = "Bearer $token"

    fun idOf(token: String): String = call { getProfile(bearer(token)) }.body()!!.id!!

    /** [from] asks [to] to be friends; [to] accepts unless [accept] is false. */
    fun friendRequest(from: String, to: String, accept: Boolean = false) {
        check(call { friendsRequest(bearer(from), idOf(to)) }.isSuccessful)
        if (accept) check(call { acceptRequest(bearer(to), idOf(from)) }.isSuccessful)
    }

    fun iso(ms: Long): String = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'").apply { timeZone = TimeZone.getTimeZone("UTC") }.format(Date(ms))

    /** A public competition created by [token]'s user, from now+[startIn] to now+[endIn] ms; cost in thousandths. */
    fun contest(token: String, name: String, cost: Int = 0, startIn: Long = 3_600_000, endIn: Long = 7_200_000) {
        val text = "text/plain".toMediaType()
        val now = System.currentTimeMillis()
        val picture = MultipartBody.Part.createFormData("picture", "p.jpg", byteArrayOf(1, 2, 3).toRequestBody("image/jpeg".toMediaType()))
        val r = call {
            createNewChallenge(bearer(token), picture, name.toRequestBody(text), "public".toRequestBody(text), 5_000_000, 1000, cost, 1,
                arrayListOf(), iso(now + startIn).toRequestBody(text), iso(now + endIn).toRequestBody(text))
        }
        check(r.isSuccessful) { "contest: ${r.code()}" }
    }

    /** Every fragment the activity holds, nested ones included. */
    fun fragments(activity: FragmentActivity): List<Fragment> {
        fun all(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }
        return all(activity.supportFragmentManager)
    }

    inline fun <reified T : Fragment> fragment(activity: Activity): T =
        AppRun.await { fragments(activity as FragmentActivity).filterIsInstance<T>().firstOrNull { it.view != null } }

    /** Home's "activity" tab, then the page of its own tab strip (0 statistics, 1 rewards, 2 competitions, 3 friends). */
    fun activityPage(home: Activity, page: Int) {
        home.findViewById<TabLayout>(R.id.tabLayout).getTabAt(1)!!.select()
        val strip = AppRun.await { home.findViewById<TabLayout>(R.id.tvActivity) }
        strip.getTabAt(page)!!.select()
    }

    /** The recycler's laid-out rows once there are [count] of them. */
    fun rows(list: RecyclerView, count: Int): List<View> =
        AppRun.await { (0 until list.childCount).map { list.getChildAt(it) }.takeIf { it.size == count } }

    /** The competitions page of the "activity" tab (the one with the add button). */
    fun competitions(home: Activity): CompetitionFragment {
        activityPage(home, 2)
        return AppRun.await { fragments(home as FragmentActivity).filterIsInstance<CompetitionFragment>().firstOrNull { it.withCreate && it.view != null } }
    }

    /** The new-challenge screen, opened with the competitions page's add button. */
    fun newChallenge(home: Activity): Activity = newChallengeScreen(home).get()

    /** The same, with its controller, to turn the screen as a person would. */
    fun newChallengeScreen(home: Activity): ActivityController<NewChallengeActivity> {
        competitions(home).requireView().findViewById<View>(R.id.addNewChallenge).performClick()
        val intent = shadowOf(home).nextStartedActivity
        check(intent.component!!.className == NewChallengeActivity::class.java.name)
        return Robolectric.buildActivity(NewChallengeActivity::class.java, intent).setup()
    }

    /** The list's row at [position], scrolled to as a person would; null while the list has no such row. */
    fun item(list: RecyclerView, position: Int): View? {
        list.scrollToPosition(position)
        repeat(50) {
            if (position >= (list.adapter?.itemCount ?: 0)) return null
            list.findViewHolderForAdapterPosition(position)?.let { return it.itemView }
            idle()
        }
        return null
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

    /** The texts of every row of the list, in order, once they can all be read. */
    fun texts(list: RecyclerView): List<String> = AppRun.await {
        (0 until (list.adapter?.itemCount ?: 0)).map { item(list, it) ?: return@await null }.map { AppRun.texts(it).joinToString(" ") }
    }

    /** The row whose texts hold [text], once the list shows it. */
    fun rowWith(list: RecyclerView, text: String): View = AppRun.await {
        (0 until (list.adapter?.itemCount ?: 0)).firstNotNullOfOrNull { item(list, it)?.takeIf { row -> text in AppRun.texts(row) } }
    }

    /** The user earns coins with a finished workout of [steps] thousandths of a step. */
    fun earn(token: String, steps: Int = 20_000_000) = call {
        startWorkout(bearer(token), "0")
        check(stopWorkout(bearer(token), steps).isSuccessful)
    }

    /**
     * The app downloads badge models from its badge host; this points that host at the backend replacement
     * (the app's own Retrofit and OkHttp providers, with the host of such absolute URLs swapped).
     */
    fun badgeHostIsServer() {
        val server = AppRun.server.url().toHttpUrl()
        val client = OkHttpClientProvider().get().newBuilder().addInterceptor { chain ->
            val url = chain.request().url
            chain.proceed(if (url.host == "stage.api.badges.example")
                chain.request().newBuilder().url(url.newBuilder().scheme("http").host(server.host).port(server.port).build()).build()
            else chain.request())
        }.build()
        Toothpick.openScope(AppRun.app).installTestModules(object : Module() {
            init { bind(Retrofit::class.java).toInstance(RetrofitProvider(client).get()) }
        })
    }
}
