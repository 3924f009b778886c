/*
 * Hosts the awards section: a horizontal tab strip and a frame below it that shows one of three
 * child screens. When the view is created, it asks the presenter to load the tab titles, binds the
 * tab list to the presenter's repository through a RecyclerAdapter, and opens the rewards screen
 * first. Selecting a tab goes through the presenter, which calls back into showFragmentByPosition.
 * The fragment also installs the API and awards modules into its scope, passing itself to the
 * awards module.
 */
package com.tormeno.app.scene.home.main_container.awards.container

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tormeno.app.R
import com.tormeno.app.di.module.ApiModule
import com.tormeno.app.di.module.home.AwardsModule
import com.tormeno.app.scene.auth.authorizationIntent
import com.tormeno.app.scene.home.main_container.awards.competition.participate.CompetitionFragment
import com.tormeno.app.scene.home.main_container.awards.container.adapter.AwardsAdapterDelegate
import com.tormeno.app.scene.home.main_container.awards.friends.FriendsFragment
import com.tormeno.app.scene.home.main_container.awards.my_rewards.MyRewardsFragment
import com.tormeno.core.adapter.RecyclerAdapter
import com.tormeno.core.di.ModulesInstallable
import com.tormeno.core.fragment.BaseFragment
import com.tormeno.core.presentation.Presentable
import javax.inject.Inject
import toothpick.Scope

class AwardsFragment : BaseFragment(),
        Presentable<AwardsScene.View, AwardsScene.Presenter>,
        ModulesInstallable,
        AwardsScene.View,
        View.OnClickListener {
    @Inject
    override lateinit var presenter: AwardsScene.Presenter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_awards, container, false)
    }

    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // AwardsRepository fills its list synchronously, so the updateList call this triggers
        // finds no adapter yet and does nothing; the adapter attached below then reads the titles
        // that are already filled.
        presenter.loadAwardsTabs()

        val tabsList = requireView().findViewById<RecyclerView>(R.id.awardsTabsList)

        tabsList.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        tabsList.adapter = RecyclerAdapter(
                presenter.repository,
                null,
                AwardsAdapterDelegate(presenter)
        )

        // Shows the first tab's screen at start. The presenter's present also shows the current
        // tab's screen whenever that item is bound, so position 0 is replaced again once the tab
        // list binds.
        replaceFragment(requireView().findViewById<FrameLayout>(R.id.awardsFrame).id, MyRewardsFragment(), false)
    }

    override fun logout() {
        // If finishing or starting the activity throws, for example when the fragment is detached,
        // this retries every second while a fragment manager holds the fragment.
        try {
            requireActivity().supportFinishAfterTransition()
            startActivity(requireContext().authorizationIntent(""))
        } catch (e: Exception) {
            if (fragmentManager != null) Handler().postDelayed({
                logout()
            }, 1000L)
        }
    }

    /**
     * Positions in this resource array line up with showFragmentByPosition: 0 is rewards, 1 is
     * competition, 2 is friends.
     */
    override fun getAwardsList() = resources.getStringArray(R.array.awards_tabs_title).toMutableList()

    override fun updateList() {
        requireView().findViewById<RecyclerView>(R.id.awardsTabsList).adapter?.notifyDataSetChanged()
    }

    override fun showFragmentByPosition(position: Int) {
        // Any position outside 0 to 2 leaves the current child screen in place.
        when (position) {
            0 -> replaceFragment(requireView().findViewById<FrameLayout>(R.id.awardsFrame).id, MyRewardsFragment(), false)
            1 -> replaceFragment(requireView().findViewById<FrameLayout>(R.id.awardsFrame).id, CompetitionFragment(false), false)
            2 -> replaceFragment(requireView().findViewById<FrameLayout>(R.id.awardsFrame).id, FriendsFragment(), false)
        }
    }

    override fun installModules(scope: Scope) {
        scope.installModules(
                ApiModule(),
                AwardsModule(this)
        )
    }

    override fun onClick(v: android.view.View?) {}
}
