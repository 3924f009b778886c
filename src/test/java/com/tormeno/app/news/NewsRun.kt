package com.tormeno.app.news

import android.app.Activity
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.tormeno.app.AppRun
import com.tormeno.app.R
import com.tormeno.app.di.module.home.Coordinates
import com.tormeno.app.di.module.home.CoordinatesItem
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import java.util.Base64

/** Server-side set-up for this package's tests, through the app's own API, and a few screen look-ups. */
object NewsRun {

    /** A unique user name, since the server lives as long as the test run. */
    fun name(base: String) = base + (System.nanoTime() % 1_000_000_000)

    private fun bearer(token: String) = "Bearer $token"

    fun userId(token: String): String = runBlocking { AppRun.api.getProfile(bearer(token)).body()!!.id!! }

    /** A finished workout of [steps] steps along [route] ("lat" to "lon" pairs). */
    fun workout(token: String, steps: Int, vararg route: Pair<Double, Double>) = runBlocking {
        AppRun.api.startWorkout(bearer(token), "0")
        AppRun.api.updateWorkoutCoordinates(bearer(token), Coordinates(route.map { CoordinatesItem(it.first, it.second) }))
        check(AppRun.api.stopWorkout(bearer(token), steps).isSuccessful)
    }

    /** Gives the user [token] an avatar picture. */
    fun avatar(token: String) = runBlocking {
        val picture = MultipartBody.Part.createFormData("file", "me.jpg", byteArrayOf(1, 2, 3).toRequestBody("image/jpeg".toMediaType()))
        check(AppRun.api.uploadFile(bearer(token), picture).isSuccessful)
    }

    /** The address Glide was last asked to load into [image]: its request, kept in the view's tag, holds it. */
    fun loaded(image: View): String? = image.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag)?.let { request ->
        request.javaClass.getDeclaredField("model").apply { isAccessible = true }.get(request) as? String
    }

    /** A picture's address: a host, then the server's path of the file. */
    val pictureAddress = Regex("https://[^/]+/files/[^/]+")

    fun befriend(a: String, b: String) = runBlocking {
        AppRun.api.friendsRequest(bearer(a), userId(b))
        check(AppRun.api.acceptRequest(bearer(b), userId(a)).isSuccessful)
    }

    /** A course of the coach [token] priced 5 beans, with a video per name in [videos]; returns its id. */
    fun course(token: String, name: String, vararg videos: String): String = runBlocking {
        val text = "text/plain".toMediaType()
        val category = AppRun.api.getCourseCategories(bearer(token)).body()!!.first().id!!
        val picture = MultipartBody.Part.createFormData("picture", "cover.jpg", byteArrayOf(1, 2, 3).toRequestBody("image/jpeg".toMediaType()))
        AppRun.api.createNewCourse(bearer(token), name.toRequestBody(text), "About $name".toRequestBody(text), 5000, category.toRequestBody(text), picture)
        val id = AppRun.api.getCourseCouch(bearer(token)).body()!!.first { it.name == name }.id!!
        for (video in videos) {
            val payload = Base64.getEncoder().encodeToString("{\"name\":\"$video\",\"desc\":\"\",\"duration\":60}".toByteArray())
            AppRun.api.addVideo(bearer(token), payload, id, video.toByteArray().toRequestBody("application/octet-stream".toMediaType()))
        }
        id
    }

    /** Removes the coach's courses, so that later tests on the shared server find the catalogue as it was. */
    fun dropCourses(token: String) = runBlocking {
        AppRun.api.getCourseCouch(bearer(token)).body()!!.forEach { AppRun.api.removeCourse(bearer(token), it.id!!) }
    }

    /** Starts the program signed in and opens the user hub from the home screen's avatar. */
    fun hub(): Activity {
        val home = AppRun.start()
        home.findViewById<View>(R.id.profileBtn).performClick()
        return AppRun.open(AppRun.nextStarted(home))
    }

    /** The fragments of [activity] and of their children. */
    fun fragments(activity: Activity): List<Fragment> {
        fun all(list: List<Fragment>): List<Fragment> = list.flatMap { listOf(it) + all(it.childFragmentManager.fragments) }
        return all((activity as FragmentActivity).supportFragmentManager.fragments)
    }

    inline fun <reified F : Fragment> fragment(activity: Activity): F =
        AppRun.await { fragments(activity).filterIsInstance<F>().firstOrNull { it.view != null } }

    /** Waits for [list] to show at least [count] rows and returns the row at [position]. */
    fun row(list: RecyclerView, position: Int = 0, count: Int = position + 1): View = AppRun.await {
        if ((list.adapter?.itemCount ?: 0) < count) return@await null
        list.scrollToPosition(position)
        list.findViewHolderForAdapterPosition(position)?.itemView
    }
}
