/*
 * Runs a five-page onboarding slideshow that ends in authorization. onCreate builds every
 * OnboardingFragment up front, each with an image, text and two callbacks. next moves the pager to
 * the following index. skip, and next on the last page, call saveOnboarded, start
 * authorizationIntent with the launching intent's "referrer" extra and finish this activity. The
 * ONBOARDED flag is therefore written before authorization starts, whichever exit the user takes.
 */
package com.tormeno.app.scene.onboarding

import android.content.Context
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager2.widget.ViewPager2

import com.tormeno.app.R
import com.tormeno.app.scene.ONBOARDED
import com.tormeno.app.scene.auth.authorizationIntent
import com.tormeno.core.anatation.ActivityLayout
import com.tormeno.core.di.ModulesInstallable

import toothpick.Scope

/**
 * onCreate calls no setContentView and looks up vpOnboarding right after super.onCreate, so the
 * layout named here must already be set by then.
 */
@ActivityLayout(layoutId = R.layout.activity_onboarding)
class OnboardingActivity : AppCompatActivity(), ModulesInstallable {
    override fun installModules(scope: Scope) {
        // Adds nothing beyond the ModulesInstallable default body.
        super<ModulesInstallable>.installModules(scope)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Swiping is off, so pages change only when a next callback sets currentItem.
        findViewById<ViewPager2>(R.id.vpOnboarding).isUserInputEnabled = false
        findViewById<ViewPager2>(R.id.vpOnboarding).apply {
            // The page at index i sets currentItem to i + 1 in next, so the fourth page's 4 is the
            // last valid index of five, and the fifth page's next ends onboarding like skip.
            // OnboardingFragment recovers lost callbacks by matching image against this list, so
            // every page needs a distinct drawable. A missing referrer extra is passed on as null.
            adapter = OnboardingPagerAdapter(
                fa = this@OnboardingActivity,
                list = mutableListOf(
                    OnboardingFragment(
                        image = R.drawable.first_slide,
                        text = getString(R.string.first_slide),
                        next = {
                            this@OnboardingActivity.findViewById<ViewPager2>(R.id.vpOnboarding).currentItem = 1
                        },
                        skip =
                        {
                            saveOnboarded()
                            val referrer =
                                intent.getStringExtra("referrer")
                            startActivity(authorizationIntent(referrer))
                            supportFinishAfterTransition()
                        }
                    ),
                    OnboardingFragment(
                        image = R.drawable.second_slide,
                        text = getString(R.string.second_slide),
                        next = {
                            this@OnboardingActivity.findViewById<ViewPager2>(R.id.vpOnboarding).currentItem = 2
                        },
                        skip =
                        {
                            saveOnboarded()
                            val referrer =
                                intent.getStringExtra("referrer")
                            startActivity(authorizationIntent(referrer))
                            supportFinishAfterTransition()
                        }
                    ),
                    OnboardingFragment(
                        image = R.drawable.third_slide,
                        text = getString(R.string.third_slide),
                        next = {
                            this@OnboardingActivity.findViewById<ViewPager2>(R.id.vpOnboarding).currentItem = 3
                        },
                        skip =
                        {
                            saveOnboarded()
                            val referrer =
                                intent.getStringExtra("referrer")
                            startActivity(authorizationIntent(referrer))
                            supportFinishAfterTransition()
                        }
                    ),
                    OnboardingFragment(
                        image = R.drawable.fouth_slide,
                        text = getString(R.string.fourth_slide),
                        next = {
                            this@OnboardingActivity.findViewById<ViewPager2>(R.id.vpOnboarding).currentItem = 4
                        },
                        skip =
                        {
                            saveOnboarded()
                            val referrer =
                                intent.getStringExtra("referrer")
                            startActivity(authorizationIntent(referrer))
                            supportFinishAfterTransition()
                        }
                    ),
                    OnboardingFragment(
                        image = R.drawable.fifth_slide,
                        text = getString(R.string.fifth_slide),
                        next = {
                            saveOnboarded()
                            val referrer =
                                intent.getStringExtra("referrer")
                            startActivity(authorizationIntent(referrer))
                            supportFinishAfterTransition()
                        },
                        skip =
                        {
                            saveOnboarded()
                            val referrer =
                                intent.getStringExtra("referrer")
                            startActivity(authorizationIntent(referrer))
                            supportFinishAfterTransition()
                        }
                    )
                )
            )

        }
    }

    /**
     * Stores ONBOARDED = true in the app's private preference file named by preference_file_key.
     */
    private fun saveOnboarded() {
        val sharedPref = this.getSharedPreferences(
            getString(R.string.preference_file_key),
            Context.MODE_PRIVATE
        )
        // The edit takes effect only once apply runs at the end of this block.
        with(sharedPref.edit()) {
            putBoolean(ONBOARDED, true)
            // apply saves in the background and returns at once, so the startActivity that follows
            // is not held up; unlike commit, it reports no failure.
            apply()
        }
    }
}
