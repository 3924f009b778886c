/*
 * Drives the course playlist screen. Loading goes to the repository, adapter rows and selection
 * read the repository's shared data list, and delete requests go to the api on the UI executor.
 * After a video is deleted, the list is reloaded through the repository. A token-expired response
 * on either delete logs the view out, and any other status is ignored.
 */
package com.tormeno.app.scene.home.main_container.courses.playlist

import com.tormeno.app.account.AccountManager
import com.tormeno.app.api.SportCointApi
import com.tormeno.app.coroutines.Executor
import com.tormeno.app.extension.isSuccess
import com.tormeno.app.extension.isTokenExpired
import com.tormeno.app.extension.toBearer
import com.tormeno.app.presentation.CoroutinesViewPresenter
import com.tormeno.app.scene.home.main_container.courses.playlist.adapter.CoursePlaylistItemView

import infinite.drinkapp.app.extension.launchSilent

import javax.inject.Inject

class CoursePlaylistPresenter @Inject constructor(
    view: CoursePlaylistScene.View,
    private val accountManager: AccountManager,
    private val executor: Executor,
    private val api: SportCointApi,
    override var repository: CoursePlaylistScene.Repository
) : CoroutinesViewPresenter<CoursePlaylistScene.View>(view),
    CoursePlaylistScene.Presenter {

    override fun loadVideos(id: String) {
        repository.loadData(id) { view?.updateList() }
    }

    override fun removeCourse(id: String?) {
        executor.ui.launchSilent {

            // A missing token becomes an empty string and the request is still sent, unlike the
            // repository's load, which stops when there is no token.
            val token = accountManager.getToken()?.toBearer() ?: ""
            val response = api.removeCourse(token, id ?: "")

            when {
                response.code().isSuccess() -> {
                    view?.removedVideo()
                }
                response.code().isTokenExpired() -> {
                    view?.logout()
                }
                else -> {
                }
            }
        }
    }

    override fun removeCourseVideo(id: String?, videoId: String) {
        executor.ui.launchSilent {

            val token = accountManager.getToken()?.toBearer() ?: ""
            val response = api.removeCourseVideo(token, id ?: "", videoId)

            when {
                response.code().isSuccess() -> {
                    repository.loadData(id ?: "") { view?.updateList() }
                }
                response.code().isTokenExpired() -> {
                    view?.logout()
                }
                else -> {
                }
            }
        }
    }

    override fun select(position: Int) {
        // position indexes repository.data directly, so it must fall within the list currently
        // loaded; a position out of range throws.
        view?.itemSelected(repository.data[position].id, repository.data[position].name)
    }

    override fun present(view: CoursePlaylistItemView, position: Int) {
        view.setPlaylist(repository.data[position])
    }

}
