package com.tormeno.app.scene.home.main_container.awards.my_rewards

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tormeno.app.R
import com.tormeno.app.di.module.ApiModule
import com.tormeno.app.di.module.home.MyRewardsModule
import com.tormeno.app.model.reward.rewards.RewardsResponse
import com.tormeno.app.scene.auth.authorizationIntent
import com.tormeno.app.scene.home.main_container.awards.my_rewards.adapter.MyRewardsAdaperDelegate
import com.tormeno.app.scene.home.main_container.awards.my_rewards.rewards_detail.getRewardsDetailIntent
import com.tormeno.core.adapter.DataProvider
import com.tormeno.core.adapter.RecyclerAdapter
import com.tormeno.core.di.ModulesInstallable
import com.tormeno.core.fragment.BaseFragment
import com.tormeno.core.presentation.Presentable
import javax.inject.Inject
import toothpick.Scope

class MyRewardsFragment : BaseFragment(), Presentable<MyRewardsScene.View, MyRewardsScene.Presenter>, ModulesInstallable, MyRewardsScene.View {

    @Inject
    override lateinit var presenter: MyRewardsScene.Presenter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.fragment_my_rewards,
            container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Loaded rows go into the repository list that the adapter reads, so rows that arrive
        // before the adapter is set still appear.
        presenter.loadData()
        this.view?.findViewById<RecyclerView>(R.id.rewardsRecyclerView)?.apply {
            // Three reward badges per grid row.
            this.layoutManager = GridLayoutManager(this@MyRewardsFragment.requireContext(), 3)
            // The adapter reads rows straight from the repository and routes binding and taps to
            // the presenter.
            this.adapter = RecyclerAdapter(presenter.repository, null, MyRewardsAdaperDelegate(presenter))
        }
    }

    override fun installModules(scope: Scope) {
        scope.installModules(
            ApiModule(),
            MyRewardsModule(this)
        )
    }

    override fun logout() {
        // requireActivity and requireContext throw when the fragment is not attached. A failed
        // logout is retried after 1000 ms, repeating while a fragment manager holds the fragment
        // (until it succeeds or the fragment is removed).
        try {
            requireActivity().supportFinishAfterTransition()
            startActivity(requireContext().authorizationIntent(""))
        }catch (e: Exception) {
            // Retry one second later, unless the fragment is gone for good
            if (fragmentManager != null) Handler().postDelayed({
                logout()
            }, 1000)
        }
    }

    override fun showDetail(detail: RewardsResponse) {
        startActivity(requireContext().getRewardsDetailIntent(detail))
    }

    override fun updateList() {
        // Redraws the whole grid, re-reading every row from the repository list.
        view?.findViewById<RecyclerView>(R.id.rewardsRecyclerView)?.adapter?.notifyDataSetChanged()
    }
}
