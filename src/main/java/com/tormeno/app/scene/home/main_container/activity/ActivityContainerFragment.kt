/*
 * Hosts four pages in a ViewPager2 driven only by a TabLayout, and shows the activity's
 * add-friends button and label only while the fourth tab, index 3, is selected. Tab selection
 * moves the pager and updates those two views. A one-shot intent extra can open that tab when the
 * view is created, and onResume repeats the same visibility check against the current tab.
 */
package com.tormeno.app.scene.home.main_container.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.tabs.TabLayout
import com.google.android.material.textview.MaterialTextView
import com.tormeno.app.R
import com.tormeno.app.scene.home.main_container.awards.competition.participate.CompetitionFragment
import com.tormeno.app.scene.home.main_container.awards.friends.FriendsFragment
import com.tormeno.app.scene.home.main_container.awards.my_rewards.MyRewardsFragment
import com.tormeno.app.scene.home.main_container.news.listing.NewsPagerAdapter
import com.tormeno.app.scene.home.main_container.statistic.StatisticFragment
import com.tormeno.core.extension.setVisible
import com.tormeno.core.fragment.BaseFragment

import kotlinx.android.synthetic.main.fragment_activity_container.*

/**
 * Contains tabs: Statistic, MyRewards, Competition, Friends
 */

class ActivityContainerFragment : BaseFragment() {

  override fun onCreateView(inflater: LayoutInflater,
                            container: ViewGroup?,
                            savedInstanceState: Bundle?): View {
    return inflater.inflate(R.layout.fragment_activity_container, container, false)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Swiping is off, so the pager changes page only when a tab is selected.
    viewPagerActivity.isUserInputEnabled = false

    // List order sets the page index; index 3 is FriendsFragment, which the add-friends visibility
    // checks below depend on.
    val fragmentList = listOf(
      StatisticFragment(),
      MyRewardsFragment(),
      CompetitionFragment(true),
      FriendsFragment()
    )

    val viewPagerAdapter = NewsPagerAdapter(requireActivity(), fragmentList)
    viewPagerActivity.adapter = viewPagerAdapter

    tvActivity.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
      override fun onTabSelected(tab: TabLayout.Tab?) {
        viewPagerActivity.currentItem = tab?.position ?: 1
        // Elvis binds tighter than ==, so this reads (position ?: 0) == 3, and a null tab hides
        // the views.
        requireActivity().findViewById<AppCompatImageView>(R.id.addFriendsBtn).setVisible(
          tab?.position ?: 0 == 3
        )
        requireActivity().findViewById<MaterialTextView>(R.id.addFriendsText).setVisible(
          tab?.position ?: 0 == 3
        )
      }

      override fun onTabReselected(tab: TabLayout.Tab?) {
      }

      override fun onTabUnselected(tab: TabLayout.Tab?) {
      }
    })
    // The extra is removed before the tab is selected, so recreating this view later does not jump
    // back to the Friends tab.
    if (requireActivity().intent.getBooleanExtra("openFriends", false)) {
      requireActivity().intent.removeExtra("openFriends")
      tvActivity.getTabAt(3)?.select()
    }
  }

  /**
   * Syncs the selected tab with the pager position
   */
  override fun onResume() {
    super.onResume()
    tvActivity.selectTab(
      tvActivity.getTabAt(viewPagerActivity?.currentItem ?: 0)
    )
    // selectedTabPosition is -1 when no tab is selected, which also hides the add-friends views.
    requireActivity().findViewById<AppCompatImageView>(R.id.addFriendsBtn).setVisible(
      tvActivity.selectedTabPosition == 3
    )
    requireActivity().findViewById<MaterialTextView>(R.id.addFriendsText).setVisible(
      tvActivity.selectedTabPosition == 3
    )
  }
}
