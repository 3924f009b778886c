/*
 * Hosts the news screen as a swipeable pager of three pages with a tab strip above it. When the
 * view is created, the fragment builds the pager adapter from fixed fragment instances, and each
 * tab selection moves the pager to the page with the same index.
 */
package com.tormeno.app.scene.home.main_container.news.listing

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.google.android.material.tabs.TabLayout
import com.tormeno.app.R
import com.tormeno.app.scene.home.main_container.awards.competition.participate.CompetitionFragment
import com.tormeno.core.di.ModulesInstallable
import com.tormeno.core.fragment.BaseFragment

import kotlinx.android.synthetic.main.fragment_news_container.*

class NewsContainerFragment : BaseFragment(), ModulesInstallable {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_news_container, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Page order is recent news, friends news, then the competition page, so tab positions 0,
        // 1 and 2 must list their tabs in that same order.
        val adapter = NewsPagerAdapter(requireActivity(), mutableListOf(NewsFragment(NewsTab.RECENT), NewsFragment(NewsTab.FRIENDS), CompetitionFragment(false)))
        vpNews.adapter = adapter

        tlNews.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {

            override fun onTabSelected(tab: TabLayout.Tab?) {
                // A null tab falls back to page 0; only tab selection drives the pager here, and
                // swiping is not fed back to the tabs.
                vpNews.currentItem = tab?.position ?: 0
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {

            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {

            }

        })
    }

}
