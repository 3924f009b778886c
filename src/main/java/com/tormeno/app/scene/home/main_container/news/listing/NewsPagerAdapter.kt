/*
 * Feeds a ViewPager2 from a fixed list of fragment instances: the page count is the list size, and
 * each position returns the fragment already held at that index.
 */
package com.tormeno.app.scene.home.main_container.news.listing

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

class NewsPagerAdapter(fa: FragmentActivity, val list: List<Fragment>) : FragmentStateAdapter(fa) {

    override fun getItemCount(): Int {
        return list.size
    }

    override fun createFragment(position: Int): Fragment {
        return list[position]
    }
}
