/*
 * Hosts five pages in a pager that swiping cannot move, and shows or hides toolbar widgets on the
 * host activity to match the selected page. onViewCreated builds the pager through
 * setAdapter(null), which attaches the adapter and a page-change listener. Each selection looks
 * the widgets up on the activity by id, so those ids must exist in the activity layout for every
 * page switch. onResume makes the activity's tab layout visible again. ViewPagerAdapter builds
 * each page fragment from its position.
 */
package com.tormeno.app.scene.home.main_container

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.google.android.material.textview.MaterialTextView
import com.tormeno.app.R
import com.tormeno.app.scene.home.main_container.activity.ActivityContainerFragment
import com.tormeno.app.scene.home.main_container.home.HomeFragment
import com.tormeno.app.scene.home.main_container.news.listing.NewsContainerFragment
import com.tormeno.app.scene.home.main_container.store.categoty.StoreFragment
import com.tormeno.app.scene.home.main_container.wallet.WalletFragment
import com.tormeno.app.view.view_pager.NonSwipeableViewPager
import com.tormeno.core.di.ModulesInstallable
import com.tormeno.core.extension.setVisible
import com.tormeno.core.fragment.BaseFragment
import xyz.schwaab.avvylib.AvatarView

class ContainerFragment : BaseFragment(), ModulesInstallable {

    /**
     * A new adapter is assigned on every setAdapter call; reading it before onViewCreated throws
     * because it is lateinit.
     */
    private lateinit var adapter: ViewPagerAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_container, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Passing null skips the setCurrentItem step at the end, so the pager opens on its default
        // first page.
        setAdapter(null)
    }

    private fun setAdapter(position: Int?) {
        // view!! throws if the view is gone, so this must run only while the fragment's view
        // exists, as it does from onViewCreated.
        val homeContainer = view!!.findViewById<NonSwipeableViewPager>(R.id.homeContainer)
        adapter = ViewPagerAdapter(childFragmentManager)
        homeContainer.adapter = adapter
        // Consume all touches so the pages can't be swiped
        homeContainer.setOnTouchListener { _, _ -> true }
        // Only onPageSelected does any work. Position 1 has no branch, so selecting it leaves the
        // six widgets as the previous page set them.
        homeContainer.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {

                when (position) {
                    // For page 0 the profile button is the only one of the six widgets that is
                    // shown.
                    0 -> {
                        requireActivity().findViewById<AvatarView>(R.id.profileBtn).setVisible(true)
                        requireActivity().findViewById<AppCompatImageView>(R.id.cartIcon).setVisible(false)
                        requireActivity().findViewById<MaterialTextView>(R.id.cartText).setVisible(false)
                        requireActivity().findViewById<MaterialTextView>(R.id.countItemInCart).setVisible(false)
                        requireActivity().findViewById<AppCompatImageView>(R.id.addFriendsBtn).setVisible(false)
                        requireActivity().findViewById<MaterialTextView>(R.id.addFriendsText).setVisible(false)
                    }
                    2 -> {
                        requireActivity().findViewById<AvatarView>(R.id.profileBtn).setVisible(true)
                        requireActivity().findViewById<AppCompatImageView>(R.id.cartIcon).setVisible(false)
                        requireActivity().findViewById<MaterialTextView>(R.id.cartText).setVisible(false)
                        requireActivity().findViewById<MaterialTextView>(R.id.countItemInCart).setVisible(false)
                        requireActivity().findViewById<AppCompatImageView>(R.id.addFriendsBtn).setVisible(false)
                        requireActivity().findViewById<MaterialTextView>(R.id.addFriendsText).setVisible(false)
                    }
                    // The store page also shows the cart icon and cart text, while the item count
                    // badge stays hidden.
                    3 -> {
                        requireActivity().findViewById<AvatarView>(R.id.profileBtn).setVisible(true)
                        requireActivity().findViewById<AppCompatImageView>(R.id.cartIcon).setVisible(true)
                        requireActivity().findViewById<MaterialTextView>(R.id.cartText).setVisible(true)
                        requireActivity().findViewById<MaterialTextView>(R.id.countItemInCart).setVisible(false)
                        requireActivity().findViewById<AppCompatImageView>(R.id.addFriendsBtn).setVisible(false)
                        requireActivity().findViewById<MaterialTextView>(R.id.addFriendsText).setVisible(false)
                    }
                    // The wallet page hides all six widgets, the profile button included.
                    4 -> {
                        requireActivity().findViewById<AvatarView>(R.id.profileBtn).setVisible(false)
                        requireActivity().findViewById<AppCompatImageView>(R.id.cartIcon).setVisible(false)
                        requireActivity().findViewById<MaterialTextView>(R.id.cartText).setVisible(false)
                        requireActivity().findViewById<MaterialTextView>(R.id.countItemInCart).setVisible(false)
                        requireActivity().findViewById<AppCompatImageView>(R.id.addFriendsBtn).setVisible(false)
                        requireActivity().findViewById<MaterialTextView>(R.id.addFriendsText).setVisible(false)
                    }
                }
            }
        })

        // Only whether position is null matters here. Any non-null value, for example 3,
        // re-selects the page that is already current and does not jump to page 3.
        if (position != null)
            homeContainer.setCurrentItem(homeContainer.currentItem)
    }

    override fun onResume() {
        super.onResume()
        // The tab layout belongs to the activity, so this fragment makes it visible again every
        // time it resumes.
        requireActivity().findViewById<TabLayout>(R.id.tabLayout).visibility = View.VISIBLE
    }


    /**
     * With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the page on screen reaches the resumed
     * state. The other pages that are kept stop at started.
     */
    class ViewPagerAdapter(fm: FragmentManager) :
        FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        private val COUNT = 5

        override fun getCount(): Int {
            return COUNT
        }

        override fun getPageTitle(position: Int): CharSequence {
            // Titles are one-based, so position 0 gives "Tab 1".
            return "Tab ${position + 1}"
        }

        /**
         * Maps positions 0 to 4 onto the five page fragments. Any other position gets an empty
         * Fragment because this method must not return null. With a count of 5 the pager never
         * asks for such a position.
         */
        override fun getItem(position: Int): Fragment {
            val fragment = when (position) {
                0 -> HomeFragment()
                1 -> ActivityContainerFragment()
                2 -> NewsContainerFragment()
                3 -> StoreFragment()
                4 -> WalletFragment()
                else -> null
            }
            return fragment ?: Fragment()
        }
    }
}
