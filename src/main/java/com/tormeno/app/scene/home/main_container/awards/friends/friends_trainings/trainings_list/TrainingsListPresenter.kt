/*
 * Connects the fragment, the repository and each list row. loadData hands the user id to the
 * repository and redraws the view when loading succeeds. present formats one row from the
 * repository list, and select opens the chosen workout.
 */
package com.tormeno.app.scene.home.main_container.awards.friends.friends_trainings.trainings_list

import com.tormeno.app.account.AccountManager
import com.tormeno.app.api.SportCointApi
import com.tormeno.app.coroutines.Executor
import com.tormeno.app.model.friends.WorkoutResponse
import com.tormeno.app.presentation.CoroutinesViewPresenter
import com.tormeno.app.scene.home.main_container.awards.friends.friends_trainings.trainings_list.adapter.TrainingsListItemView
import java.util.Locale
import javax.inject.Inject

class TrainingsListPresenter @Inject constructor(
    override var view: TrainingsListScene.View,
    private val executor: Executor,
    private val api: SportCointApi,
    private val accountManager: AccountManager,
    private var repository: TrainingsListScene.Repository
): CoroutinesViewPresenter<TrainingsListScene.View>(view), TrainingsListScene.Presenter {

    override fun getRepository() = repository
    override fun setRepository(repository: TrainingsListScene.Repository) { this.repository = repository }

    override fun loadData(id: String) {
        getRepository().loadData(id) {
            view.updateList()
        }
    }

    override fun present(view: TrainingsListItemView, position: Int) {
        // The position must lie within data, or ArrayList throws IndexOutOfBoundsException.
        val data = getRepository().data[position]

        // Null calories leave the row's calorie text unchanged. Positive values are divided by a
        // million: 2_500_000 gives "2.5". Zero or negative values show "0". Locale.US keeps the
        // dot as the decimal separator.
        data.calories?.let {
            if (it > 0) {
                view.setCalories(String.format(Locale.US, "%.1f", it/1_000_000.0))
            } else { view.setCalories("0") }
        }
        // Coins are divided by a thousand and shown to three places, so 1234 gives "1.234". Null
        // values leave the field unchanged, and zero or negative values show "0".
        data.coins?.let {
            if (it > 0) {
                view.setSpts(String.format(Locale.US, "%.3f", it/1000.0))
            } else { view.setSpts("0") }
        }

        // The end date is passed through as given, and a null date shows an empty string.
        view.setDate(data.endedAt ?: "")
    }

    override fun select(position: Int) {
        view.openTraining(getRepository().data[position])
    }
}
