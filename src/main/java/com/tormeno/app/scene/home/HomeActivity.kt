/*
 * Hosts the home screen. A ContainerFragment placed in homeFrame holds a non-swipeable pager, and
 * the TabLayout drives it by turning each tab position from 0 to 3 into the pager page with the
 * same index. Both tab selection and reselection record the position in currentFragment and move
 * the pager without animation. The avatar and cart icon first hide the tab bar and then open
 * separate activities, unless a ProfileFragment is attached. A true "openFriends" extra selects
 * tab 1 whenever the activity starts, and back presses unwind the fragment back stack before
 * leaving.
 */
package com.tormeno.app.scene.home

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import com.google.android.material.tabs.TabLayout
import com.tormeno.app.R
import com.tormeno.app.model.profile.ProfileResponse
import com.tormeno.app.scene.cart.cartIntent
import com.tormeno.app.scene.home.main_container.ContainerFragment
import com.tormeno.app.scene.home.profile.ProfileFragment
import com.tormeno.app.scene.home.user.UserGeneralActivity
import com.tormeno.app.view.view_pager.NonSwipeableViewPager
import com.tormeno.core.anatation.ActivityLayout
import com.tormeno.core.di.ModulesInstallable
import xyz.schwaab.avvylib.AvatarView

@ActivityLayout(R.layout.activity_home)
class HomeActivity : AppCompatActivity(), View.OnClickListener, ModulesInstallable, TabLayout.OnTabSelectedListener {

    var profile: ProfileResponse? = null

    /**
     * Position of the tab last selected or reselected, from 0 to 3; any other position leaves it
     * unchanged.
     */
    var currentFragment = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The fragment manager restores fragments after recreation, so a ContainerFragment is
        // added only when homeFrame is still empty; otherwise a second one would stack in the
        // frame.
        if (supportFragmentManager.findFragmentById(
                (findViewById<FrameLayout>(R.id.homeFrame)).id
            ) == null) supportFragmentManager.beginTransaction().add(
            (findViewById<FrameLayout>(R.id.homeFrame)).id,
            ContainerFragment()
        ).commit()

        findViewById<TabLayout>(R.id.tabLayout).isHorizontalScrollBarEnabled = false
        findViewById<TabLayout>(R.id.tabLayout).isNestedScrollingEnabled = false
        findViewById<TabLayout>(R.id.tabLayout).overScrollMode = View.OVER_SCROLL_NEVER
        findViewById<TabLayout>(R.id.tabLayout).addOnTabSelectedListener(this)

        findViewById<AvatarView>(R.id.profileBtn).setOnClickListener(this)
        findViewById<AppCompatImageView>(R.id.cartIcon).setOnClickListener(this)
    }

    override fun onStart() {
        super.onStart()
        // "openFriends" opens the Friends page: the activity tab here, and its friends tab in
        // ActivityContainerFragment.
        if (intent.getBooleanExtra("openFriends", false))
            // getTabAt returns null when there is no second tab, and then nothing happens;
            // selecting the tab that is already current reaches onTabReselected instead of
            // onTabSelected.
            findViewById<TabLayout>(R.id.tabLayout).getTabAt(1)?.select()
    }

    override fun onClick(v: View?) {
        if (v == findViewById<AvatarView>(R.id.profileBtn)) {
            // Both buttons do nothing while a ProfileFragment is attached to this activity.
            if (supportFragmentManager.fragments.find {it is ProfileFragment} == null) {
                findViewById<TabLayout>(R.id.tabLayout).visibility = View.GONE
                startActivity(Intent(this, UserGeneralActivity::class.java))
            }
        } else if (v == findViewById<AppCompatImageView>(R.id.cartIcon)) {
            if (supportFragmentManager.fragments.find {it is ProfileFragment} == null) {
                    findViewById<TabLayout>(R.id.tabLayout).visibility = View.GONE
                    startActivity(cartIntent())
            }
        }
    }

    override fun onTabSelected(tab: TabLayout.Tab?) {
        when (tab?.position) {
            0 -> {
                currentFragment = 0
                // first throws if no ContainerFragment is attached, and view!! throws if its view
                // is gone; the fragment added in onCreate normally meets both. For tab 2, for
                // example, the pager jumps straight to page 2 with smooth scrolling off.
                with(supportFragmentManager.fragments.first {it is ContainerFragment}){
                    this.view!!.findViewById<NonSwipeableViewPager>(R.id.homeContainer).setCurrentItem(0, false)
                }
            }
            1 -> {
                currentFragment = 1
                with(supportFragmentManager.fragments.first {it is ContainerFragment}){
                    this.view!!.findViewById<NonSwipeableViewPager>(R.id.homeContainer).setCurrentItem(1, false)
                }
            }
            2 -> {
                currentFragment = 2
                with(supportFragmentManager.fragments.first {it is ContainerFragment}){
                    this.view!!.findViewById<NonSwipeableViewPager>(R.id.homeContainer).setCurrentItem(2, false)
                }
            }
            3 -> {
                currentFragment = 3
                with(supportFragmentManager.fragments.first {it is ContainerFragment}){
                    this.view!!.findViewById<NonSwipeableViewPager>(R.id.homeContainer).setCurrentItem(3, false)
                }
            }
            else -> {}
        }
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {}

    override fun onTabReselected(tab: TabLayout.Tab?) {
        when (tab?.position) {
            0 -> {
                currentFragment = 0
                // Unlike onTabSelected, only the first attached fragment is checked, through a
                // safe cast: when it is not a ContainerFragment or has no view, the tab is still
                // recorded but the pager stays where it is.
                with(supportFragmentManager.fragments[0] as? ContainerFragment){
                    this?.view?.findViewById<NonSwipeableViewPager>(R.id.homeContainer)?.setCurrentItem(0, false)
                }
            }
            1 -> {
                currentFragment = 1
                with(supportFragmentManager.fragments[0] as? ContainerFragment){
                    this?.view?.findViewById<NonSwipeableViewPager>(R.id.homeContainer)?.setCurrentItem(1, false)
                }
            }
            2 -> {
                currentFragment = 2
                with(supportFragmentManager.fragments[0] as? ContainerFragment){
                    this?.view?.findViewById<NonSwipeableViewPager>(R.id.homeContainer)?.setCurrentItem(2, false)
                }
            }
            3 -> {
                currentFragment = 3
                with(supportFragmentManager.fragments[0] as? ContainerFragment){
                    this?.view?.findViewById<NonSwipeableViewPager>(R.id.homeContainer)?.setCurrentItem(3, false)
                }
            }
            else ->  {
            }
        }
    }

    override fun onBackPressed() {
        // Each back press pops one fragment back-stack entry; only when the stack is empty does
        // the activity handle back itself.
        if (supportFragmentManager.backStackEntryCount != 0) {
            supportFragmentManager.popBackStack()
        } else {
            super.onBackPressed()
        }
    }

    fun updateName() {
    }

}

/**
 * Builds an explicit intent for HomeActivity; adding a true "openFriends" extra makes the activity
 * open on tab 1.
 */
fun Context.homeIntent(): Intent {
    return Intent(this, HomeActivity::class.java)
}
