/*
 * Shows competitions in a RecyclerView whose adapter comes from an Epoxy controller, with an
 * optional button that starts a new challenge. The injected presenter reloads on every resume and
 * returns the list through updateAdapter, which redraws after a 500 ms delay. Item taps arrive
 * either through the controller listener (openItem) or through the presenter's select
 * (openDetail), and both open the same detail screen. installModules gives the scope an API module
 * and a competition module built with this fragment. logout finishes the activity and opens
 * authorization.
 */
package com.tormeno.app.scene.home.main_container.awards.competition.participate

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.button.MaterialButton
import com.tormeno.app.R
import com.tormeno.app.di.module.ApiModule
import com.tormeno.app.di.module.home.CompetitionModule
import com.tormeno.app.model.reward.CompetitionResponse
import com.tormeno.app.notification.MessagingService
import com.tormeno.app.scene.auth.authorizationIntent
import com.tormeno.app.scene.home.main_container.awards.competition.detail.competitionItemActivity
import com.tormeno.app.scene.home.main_container.awards.competition.new_challenge.newChallengeItemActivity
import com.tormeno.app.scene.home.main_container.awards.competition.participate.adapter.CompetitionEpoxyController
import com.tormeno.core.di.ModulesInstallable
import com.tormeno.core.extension.setVisible
import com.tormeno.core.fragment.BaseFragment
import com.tormeno.core.presentation.Presentable

import javax.inject.Inject

import toothpick.Scope

/**
 * withCreate both shows or hides the new-challenge button and is passed to the controller, so the
 * two always agree.
 */
class CompetitionFragment(val withCreate: Boolean = true) : BaseFragment(),
    Presentable<CompetitionScene.View, CompetitionScene.Presenter>,
    ModulesInstallable,
    CompetitionScene.View,
    View.OnClickListener,
    MessagingService.MessageReceiver,
    CompetitionEpoxyController.Listener {

    @Inject
    override lateinit var presenter: CompetitionScene.Presenter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_competition, container, false)
    }

    /**
     * Lazy, so requireContext runs only after attachment; onViewCreated first touches it, and
     * later setData calls update that same adapter.
     */
    private val controller: CompetitionEpoxyController by lazy {
        CompetitionEpoxyController(requireContext(), withCreate)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val addNewChallenge = requireView().findViewById<MaterialButton>(R.id.addNewChallenge)
        addNewChallenge.setVisible(withCreate)

        addNewChallenge.setOnClickListener(this)

        val recyclerView = requireView().findViewById<RecyclerView>(R.id.myCompetitionRecyclerView)
        recyclerView.layoutManager =
            LinearLayoutManager(requireContext())
        recyclerView.adapter = controller.adapter
    }

    override fun logout() {
        // If finishing or starting either step throws, the whole logout is tried again after 1000
        // ms, over and over while a fragment manager holds the fragment, until it succeeds.
        try {
            requireActivity().supportFinishAfterTransition()
            startActivity(requireContext().authorizationIntent(String()))
        } catch (e: Exception) {
            if (fragmentManager != null) Handler().postDelayed({ logout() }, 1000)
        }
    }

    /**
     * Only asks for a reload; the new list comes back later through updateAdapter.
     */
    override fun contest() {
        presenter.reloadData()
    }

    override fun updateAdapter(list: List<CompetitionResponse>) {
        // Handler() binds to the calling thread's looper, and the update runs 500 ms later, unless
        // the screen has been left by then.
        Handler().postDelayed({
            if (view == null) return@postDelayed
            val adapter =
                requireView().findViewById<RecyclerView>(R.id.myCompetitionRecyclerView).adapter
            // itemCount is read before setData runs below, so this check sees the list already
            // shown, not the one just delivered.
            if (adapter != null) {
                if (adapter.itemCount == 0) {
                    emptyScene()
                }
            }

            val recyclerView = requireView().findViewById<RecyclerView>(R.id.myCompetitionRecyclerView)
            // Runs on every update, after any hide by emptyScene just above.
            recyclerView.setVisible(true)

            // Passes the new list together with this fragment, which implements
            // CompetitionEpoxyController.Listener.
            controller.setData(list, this)
        }, 500)
    }


    override fun onClick(v: View?) {
        // Compares against the button in the current view; if the view is gone the lookup yields
        // null and no activity starts.
        if (v == view?.findViewById<View>(R.id.addNewChallenge)) {
            startActivity(requireContext().newChallengeItemActivity())
        }
    }

    /**
     * Reached from the presenter's select; it opens the same detail screen as openItem.
     */
    override fun openDetail(response: CompetitionResponse) {
        startActivity(requireContext().competitionItemActivity(response))
    }

    override fun onResume() {
        super.onResume()
        // Runs on each return to the screen, in addition to the load the presenter starts in its
        // init block.
        presenter.reloadData()
    }

    override fun emptyScene() {
        // Does nothing once the fragment's view no longer exists.
        view?.findViewById<RecyclerView>(R.id.myCompetitionRecyclerView)?.let {
            it.setVisible(false)
        }
    }

    override fun installModules(scope: Scope) {
        scope.installModules(
            ApiModule(),
            CompetitionModule(this)
        )
    }

    /**
     * Reached through the controller listener.
     */
    override fun openItem(item: CompetitionResponse) {
        startActivity(requireContext().competitionItemActivity(item))
    }

    /**
     * Required by the scene view contract; this screen takes no action.
     */
    override fun friends() {}

}
