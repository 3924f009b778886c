/*
 * Shows a leaderboard list in a fragment whose presenter is injected from the scope that
 * installModules fills with ApiModule and a LeaderboardModule built on this fragment. Once the
 * view exists, the fragment asks the presenter to load, wires the back arrow and binds the list to
 * an adapter over the presenter's repository. A successful load then calls back into updateList to
 * redraw.
 */
package com.tormeno.app.scene.home.main_container.news.detail.leaderboard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.tormeno.app.R
import com.tormeno.app.di.module.ApiModule
import com.tormeno.app.di.module.home.LeaderboardModule
import com.tormeno.app.scene.home.main_container.news.detail.leaderboard.adapter.LeaderboardAdapterDelegate
import com.tormeno.core.adapter.RecyclerAdapter
import com.tormeno.core.di.ModulesInstallable
import com.tormeno.core.fragment.BaseFragment
import com.tormeno.core.presentation.Presentable
import javax.inject.Inject
import toothpick.Scope

class LeaderboardFragment : BaseFragment(),
    Presentable<LeaderboardScene.View, LeaderboardScene.Presenter>,
    ModulesInstallable, LeaderboardScene.View {

    override fun installModules(scope: Scope) {
        scope.installModules(
            ApiModule(),
            LeaderboardModule(this)
        )
    }

    @Inject
    override lateinit var presenter: LeaderboardScene.Presenter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_leaderboard, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Loading starts before the adapter is attached; updateList tolerates a missing view or
        // adapter through its safe calls.
        presenter.loadLeaderboard()

        view.findViewById<AppCompatImageView>(R.id.imgArrowBack)
            .setOnClickListener {
                // Pops the host activity's fragment back stack rather than finishing the activity.
                requireActivity().supportFragmentManager.popBackStack()
            }

        // Rows are bound through the presenter from the repository's data list, which the
        // repository clears and refills in place, so updateList only has to signal a full change.
        view.findViewById<RecyclerView>(R.id.rvLeaderboard).adapter =
            RecyclerAdapter(
                presenter.repository,
                null,
                LeaderboardAdapterDelegate(presenter)
            )
    }

    override fun updateList() {
        view?.findViewById<RecyclerView>(R.id.rvLeaderboard)?.adapter?.notifyDataSetChanged()
    }

    override fun logout() {

    }
}
