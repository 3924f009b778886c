/*
 * Feeds ViewPager2 a prebuilt fragment list: the page count is the list size, and each position
 * returns the stored instance.
 */
package com.tormeno.app.scene.onboarding

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

class OnboardingPagerAdapter(fa: FragmentActivity, val list: List<Fragment>) :
    FragmentStateAdapter(fa) {

    override fun getItemCount(): Int = list.size

    override fun createFragment(position: Int): Fragment = list[position]
}
