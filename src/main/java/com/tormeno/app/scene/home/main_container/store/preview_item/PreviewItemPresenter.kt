/*
 * Drives the course preview list: loadVideos has the repository fetch the course's videos and then
 * refreshes the view, present fills one row with thumbnail URLs, a title and an mm:ss duration,
 * select opens the player for a row's video, and buyCourse pays for the course and reloads the
 * list as owned. The isMy flag stored by loadVideos decides which rows show a play button, so rows
 * always reflect the most recent loadVideos call.
 */
package com.tormeno.app.scene.home.main_container.store.preview_item

import com.tormeno.app.account.AccountManager
import com.tormeno.app.api.SportCointApi
import com.tormeno.app.coroutines.Executor
import com.tormeno.app.extension.isPayError
import com.tormeno.app.extension.isSuccess
import com.tormeno.app.extension.isTokenExpired
import com.tormeno.app.extension.toBearer
import com.tormeno.app.presentation.CoroutinesViewPresenter
import com.tormeno.app.scene.home.main_container.store.preview_item.adapter.CourseVideoItemView
import infinite.drinkapp.app.extension.launchSilent
import javax.inject.Inject

class PreviewItemPresenter @Inject constructor(
    override var view: PreviewItemScene.View,
    private val accountManager: AccountManager,
    private val executor: Executor,
    private val api: SportCointApi,
    override var repository: PreviewItemScene.Repository
): CoroutinesViewPresenter<PreviewItemScene.View>(view), PreviewItemScene.Presenter {
    /**
     * Owned-course flag, false until loadVideos sets it.
     */
    private var isMy = false

    override fun loadVideos(id: String, isMy: Boolean) {
        this.isMy = isMy
        repository.loadData(id) {
            view.updateList()
        }
    }

    override fun present(view: CourseVideoItemView, position: Int) {
        with(repository) {
            // When a thumb path is missing, the URL is the base alone with its slashes collapsed.
            view.setImage(
                "$IMAGE_URL${data[position].thumb?.thumb ?: ""}".replace("///", "/"),
                "$IMAGE_URL${data[position].thumb?.normal ?: ""}".replace("///", "/")
            )
            view.setVideoTitle(data[position].name ?: "")
            val duration = data[position].duration?.toInt()
            // Example: 125 seconds gives 2 minutes and 5 seconds, shown as 02:05; null, zero or
            // negative durations show 00:00.
            val time = if (duration != null && duration > 0) {
                val minutes = duration / SECONDS_IN_MINUTES
                val seconds = duration % SECONDS_IN_MINUTES
                String.format("%02d:%02d", minutes, seconds)
            } else "00:00"
            view.setVideoTime(time)
        }
        // For an owned course every row gets play; otherwise only row 0 does.
        view.setVisiblePlay(isMy || (!isMy && position == 0))
    }

    override fun buyCourse(id: String, price: Int?) {
        launchSilent(executor.ui) {
            // With no stored token the purchase does nothing and gives no feedback.
            val token = accountManager.getToken()?.toBearer() ?: return@launchSilent
            val response = api.payForCourse(token, id)

            when {
                response.code().isSuccess() -> {
                    view.successPay()
                    // Reloads with isMy true, so after payment every row shows play.
                    loadVideos(id, true)
                }

                response.code().isPayError() -> {
                    view.paymentError()
                }

                // Codes that match none of these three checks get no view callback.
                response.code().isTokenExpired() -> {
                    view.logout()
                }
            }
        }
    }

    override fun select(position: Int) {
        // Rows without a video path are ignored on tap.
        val url = repository.data[position].video?.normal
        if (url != null) {
            view.openVideoPlayer("$IMAGE_URL$url".replace("///", "/"))
        }
    }

    companion object {
        // The trailing slashes are collapsed with the joined path by replace("///", "/")
        private const val IMAGE_URL = "https://stage.api.app.example///"
        private const val SECONDS_IN_MINUTES = 60
    }
}
