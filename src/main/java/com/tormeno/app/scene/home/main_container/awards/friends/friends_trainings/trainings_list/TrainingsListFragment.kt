/*
 * Shows one user's workouts in a RecyclerView, with the user id taken from the fragment's
 * arguments bundle. When the view is created, the injected presenter starts the load, and an
 * adapter is bound over the presenter's repository list. The repository and presenter then call
 * back through the View methods to redraw the list, log out on an expired token, or open a
 * workout's detail screen. The presenter must be injected, using the modules from installModules,
 * before onViewCreated runs, because it is read there straight away.
 */
package com.tormeno.app.scene.home.main_container.awards.friends.friends_trainings.trainings_list

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tormeno.app.R
import com.tormeno.app.di.module.ApiModule
import com.tormeno.app.di.module.home.TrainingsListModule
import com.tormeno.app.model.friends.WorkoutResponse
import com.tormeno.app.scene.auth.authorizationIntent
import com.tormeno.app.scene.home.main_container.awards.friends.friends_trainings.training_detail.TrainingDetailFragment
import com.tormeno.app.scene.home.main_container.awards.friends.friends_trainings.training_detail.trainingDetailInstance
import com.tormeno.app.scene.home.main_container.awards.friends.friends_trainings.trainings_list.adapter.TrainingsListAdapterDelegate
import com.tormeno.core.adapter.RecyclerAdapter
import com.tormeno.core.di.ModulesInstallable
import com.tormeno.core.fragment.BaseFragment
import com.tormeno.core.presentation.Presentable
import javax.inject.Inject
import toothpick.Scope

/**
 * Bundle key for the user id. trainingsListInstance writes it and onViewCreated reads it back.
 */
private const val USER_ID = "user_id"

class TrainingsListFragment: BaseFragment(), Presentable<TrainingsListScene.View, TrainingsListScene.Presenter>,
    ModulesInstallable, TrainingsListScene.View, View.OnClickListener {

    /**
     * The member injector sets this from the scope. Touching it before injection throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    override lateinit var presenter: TrainingsListScene.Presenter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_trainings_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A missing bundle or id becomes an empty string. The load starts before the adapter is
        // bound, which works because the result only reaches the screen later through updateList.
        presenter.loadData(arguments?.getString(USER_ID) ?: "")

        requireView().findViewById<RecyclerView>(R.id.friendsListRecyclerView).apply {
            layoutManager = LinearLayoutManager(requireContext())
            // The adapter gets the same repository object that loadData fills, so
            // notifyDataSetChanged in updateList shows the new rows. A repository set later
            // through setRepository would not reach this adapter.
            adapter = RecyclerAdapter(presenter.getRepository(), null, TrainingsListAdapterDelegate(presenter))
        }
        // This fragment is the single click listener, and onClick decides which view was tapped.
        requireView().findViewById<AppCompatImageView>(R.id.backBtn).setOnClickListener(this)
    }

    /**
     * If finishing or starting the authorization screen throws, the whole logout is posted again
     * after 1000 ms, and repeats while a fragment manager holds the fragment, until one attempt
     * completes or the fragment is removed.
     */
    override fun logout() {
        try {
            requireActivity().supportFinishAfterTransition()
            requireContext().authorizationIntent("").also { startActivity(it) }
        } catch (e: Exception) {
            if (fragmentManager != null) Handler().postDelayed({
                logout()
            }, 1000)
        }
    }

    /**
     * The view and adapter are read with safe calls, so nothing is redrawn when the view is gone or
     * no adapter is bound yet.
     */
    override fun updateList() {
        view?.findViewById<RecyclerView>(R.id.friendsListRecyclerView)?.apply { adapter?.notifyDataSetChanged() }
    }

    override fun onClick(v: View?) {
        when(v) {
            // Compares the clicked view with the back button found again in the current view.
            // Clicks from any other view do nothing.
            view?.findViewById<AppCompatImageView>(R.id.backBtn) -> {
                requireActivity().supportFinishAfterTransition()
            }
        }
    }

    override fun openTraining(workout: WorkoutResponse) {
        // Puts the detail fragment in the activity's friendsTrainingsFrame container and tags it
        // with its class name. Adding the transaction to the back stack means Back returns to this
        // list.
        requireFragmentManager().beginTransaction().replace(requireActivity().findViewById<ConstraintLayout>(R.id.friendsTrainingsFrame).id,
            requireContext().trainingDetailInstance(workout), TrainingDetailFragment::class.java.name)
            .addToBackStack("").commit()
    }

    /**
     * Supplies the bindings the injectors look up, and passes this fragment into
     * TrainingsListModule.
     */
    override fun installModules(scope: Scope) {
        scope.installModules(
            ApiModule(),
            TrainingsListModule(this)
        )
    }
}

/**
 * Creates the fragment and stores the id under USER_ID, so onViewCreated can pass it to loadData.
 */
fun Context.trainingsListInstance(id: String) = TrainingsListFragment().apply {
    val bundle = Bundle()
    bundle.putString(USER_ID, id)
    arguments = bundle
}
