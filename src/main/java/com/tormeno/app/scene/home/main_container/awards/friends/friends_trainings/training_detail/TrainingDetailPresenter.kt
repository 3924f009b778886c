/*
 * Fetches a workout's route for the detail screen. loadMapPoint launches on the UI executor, reads
 * the account token and calls getWorkoutCoord. It then parses the body text into LatLng points
 * and, by status code, either draws the map or logs out.
 */
package com.tormeno.app.scene.home.main_container.awards.friends.friends_trainings.training_detail

import com.mapbox.mapboxsdk.geometry.LatLng
import com.tormeno.app.account.AccountManager
import com.tormeno.app.api.SportCointApi
import com.tormeno.app.coroutines.Executor
import com.tormeno.app.extension.isSuccess
import com.tormeno.app.extension.isTokenExpired
import com.tormeno.app.extension.toBearer
import com.tormeno.app.presentation.CoroutinesViewPresenter
import infinite.drinkapp.app.extension.launchSilent
import javax.inject.Inject

class TrainingDetailPresenter @Inject constructor(
    override var view: TrainingDetailScene.View,
    private val executor: Executor,
    private val api: SportCointApi,
    private val accountManager: AccountManager
) : CoroutinesViewPresenter<TrainingDetailScene.View>(view),
    TrainingDetailScene.Presenter {


    override fun loadMapPoint(id: String) {
        launchSilent(executor.ui) {
           // Without a token, no request is made and the view is not called.
           accountManager.getToken()?.toBearer()?.let { bearer ->
                val response = api.getWorkoutCoord(bearer, id)
               // Points come as "lat:lng" pairs separated by "/"
               val pairs =  response.body()?.string()?.split("/") ?: listOf()
               val points = mutableListOf<LatLng>()
               // A pair is kept only when both sides are non-empty, e.g. "55.7:37.6" becomes
               // LatLng(55.7, 37.6) with latitude first.
               pairs.forEach {
                   val l = it.split(":")
                   if (l[0].isNotEmpty() && l[1].isNotEmpty())
                       points.add(LatLng(l[0].toDouble(), l[1].toDouble()))
               }

                when {
                    response.code().isSuccess() -> {
                        view.drawMap(points)
                    }
                    response.code().isTokenExpired() -> {
                        view.logout()
                    }
                }
            }
        }
    }


}
