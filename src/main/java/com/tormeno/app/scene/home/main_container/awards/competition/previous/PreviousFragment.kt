/*
 * Shows the list of previous competitions and reacts to callbacks from the presenter.
 * onViewCreated attaches a RecyclerAdapter that reads rows from presenter.repository and renders
 * them through CompetitionAdapterDelegate, so the presenter must already be injected by then. Data
 * is reloaded on every onResume and on contest(). When the presenter reports data, updateAdapter
 * reveals the list and its title and refreshes it. openDetail launches the detail screen for the
 * chosen competition, and installModules gives the scope ApiModule and a PreviousModule holding
 * this fragment.
 */
package com.tormeno.app.scene.home.main_container.awards.competition.previous

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tormeno.app.R
import com.tormeno.app.di.module.ApiModule
import com.tormeno.app.di.module.home.PreviousModule
import com.tormeno.app.model.reward.CompetitionResponse
import com.tormeno.app.notification.MessagingService
import com.tormeno.app.scene.auth.authorizationIntent
import com.tormeno.app.scene.home.main_container.awards.competition.adapter.CompetitionAdapterDelegate
import com.tormeno.app.scene.home.main_container.awards.competition.detail.competitionItemActivity
import com.tormeno.core.adapter.RecyclerAdapter
import com.tormeno.core.di.ModulesInstallable
import com.tormeno.core.extension.setVisible
import com.tormeno.core.fragment.BaseFragment
import com.tormeno.core.presentation.Presentable
import javax.inject.Inject
import toothpick.Scope

class PreviousFragment : BaseFragment(), Presentable<PreviousScene.View, PreviousScene.Presenter>,
    ModulesInstallable, PreviousScene.View, View.OnClickListener,
    MessagingService.MessageReceiver {

    @Inject override lateinit var presenter: PreviousScene.Presenter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_previous, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val recyclerView = requireView().findViewById<RecyclerView>(R.id.previosRecyclerView)
        val layoutManager = LinearLayoutManager(requireContext())
        recyclerView.layoutManager = layoutManager
        // The adapter is given the repository object itself, so after a reload updateAdapter only
        // needs notifyDataSetChanged rather than a new adapter.
        recyclerView.adapter = RecyclerAdapter(
            presenter.repository,
            null,
            CompetitionAdapterDelegate(presenter)
        )
    }

    override fun logout() {
        // requireActivity and requireContext throw when the fragment is not attached. The handler
        // then retries every second while a fragment manager holds the fragment, until the call
        // succeeds.
        try {
            requireActivity().supportFinishAfterTransition()
            startActivity(requireContext().authorizationIntent(""))
        } catch (e: Exception) {
            if (fragmentManager != null) Handler().postDelayed({ logout() }, 1000)
        }
    }

    override fun contest() {
        presenter.reloadData()
    }

    override fun friends() {

    }

    override fun onClick(v: View) {

    }


    override fun emptyScene() {

    }

    override fun updateAdapter() {
        // Handler() binds to the calling thread's looper, and the refresh runs 300 ms later. By
        // then the fragment's view may already be destroyed, hence the null check on view before
        // any view is touched.
        Handler().postDelayed({

            val recyclerView = view?.findViewById<RecyclerView>(R.id.previosRecyclerView)
            if(recyclerView!=null) {
                // The list and its title become visible only here, that is, only after a load that
                // returned data; an empty result goes to emptyScene instead.
                requireView().findViewById<View>(R.id.previosRecyclerView)
                    .setVisible(true)
                requireView().findViewById<View>(R.id.finishedTitle).setVisible(true)
                recyclerView.adapter?.notifyDataSetChanged()
            }

        }, 300)
    }

    fun setVisibility(visible: Boolean) {
    }

    override fun openDetail(competitionResponse: CompetitionResponse) {
        // requireContext throws if the fragment is detached; competitionItemActivity builds the
        // detail Intent from the chosen CompetitionResponse.
        startActivity(requireContext().competitionItemActivity(competitionResponse))
    }

    override fun onResume() {
        super.onResume()
        // Reloads every time the fragment returns to the foreground, on top of the load the
        // presenter starts in its init block.
        presenter.reloadData()
    }

    override fun installModules(scope: Scope) {
        // The presenter factory asks this scope for a PreviousScene.View, an AccountManager and a
        // PreviousScene.Repository, so these modules together must be able to supply them.
        scope.installModules(
            ApiModule(),
            PreviousModule(this)
        )
    }
}
