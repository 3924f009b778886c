/*
 * Shows the user's profile screen: the name, the avatar and a coach-only course button, links to
 * settings, wallet, courses and sharing, and a list of the user's workouts. The presenter must be
 * injected before onViewCreated, or the lateinit read throws. onViewCreated then sets the
 * listeners and attaches an adapter over presenter.repository. The presenter calls back through
 * the View methods: setProfile fills the header, updateList redraws the list, showDetail opens a
 * workout and logout leaves the screen. installModules gives the scope ApiModule and
 * UserGeneralModule, and UserGeneralModule is built with this fragment.
 */
package com.tormeno.app.scene.home.user

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.tormeno.app.R
import com.tormeno.app.di.module.ApiModule
import com.tormeno.app.di.module.home.UserGeneralModule
import com.tormeno.app.extension.load
import com.tormeno.app.model.profile.ProfileResponse
import com.tormeno.app.model.workout.MyWorkoutItem
import com.tormeno.app.scene.auth.authorizationIntent
import com.tormeno.app.scene.home.main_container.courses.listing.CoursesActivity
import com.tormeno.app.scene.home.main_container.news.detail.newItemActivityUser
import com.tormeno.app.scene.home.main_container.wallet.WalletActivity
import com.tormeno.app.scene.home.profile.ProfileActivity
import com.tormeno.app.scene.home.user.adapter.MyWorkoutAdapterDelegate
import com.tormeno.app.scene.my_couses.MyCoursesActivity
import com.tormeno.app.utils.TimeUtils
import com.tormeno.core.adapter.RecyclerAdapter
import com.tormeno.core.di.ModulesInstallable
import com.tormeno.core.extension.setVisible
import com.tormeno.core.fragment.BaseFragment
import com.tormeno.core.presentation.Presentable
import kotlinx.android.synthetic.main.fragment_user_general.*
import toothpick.Scope
import java.util.Calendar
import javax.inject.Inject

class UserGeneralFragment : BaseFragment(),
    Presentable<UserGeneralScene.View, UserGeneralScene.Presenter>,
    ModulesInstallable,
    UserGeneralScene.View {

    @Inject
    override lateinit var presenter: UserGeneralScene.Presenter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_user_general, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // When there is no profile yet, no load starts here, but the adapter below is still
        // attached with whatever rows the repository holds.
        if (presenter.profile != null) {
            presenter.loadData()
        }
        imgClose.setOnClickListener {
            requireActivity().supportFinishAfterTransition()
        }
        imgLogout.setOnClickListener {
            presenter.logout()
        }
        tvInviteFriends.setOnClickListener {
            showShareDialog()
        }
        imgInviteFriends.setOnClickListener {
            showShareDialog()
        }
        tvSettings.setOnClickListener {
            startActivity(Intent(requireContext(), ProfileActivity::class.java))
        }
        imgSettings.setOnClickListener {
            startActivity(Intent(requireContext(), ProfileActivity::class.java))
        }
        imgBeansBalance.setOnClickListener {
            startActivity(Intent(requireContext(), WalletActivity::class.java))
        }
        tvBeansBalance.setOnClickListener {
            startActivity(Intent(requireContext(), WalletActivity::class.java))
        }
        imgCourses.setOnClickListener {
            startActivity(Intent(requireContext(), MyCoursesActivity::class.java))
        }
        tvCourses.setOnClickListener {
            startActivity(Intent(requireContext(), MyCoursesActivity::class.java))
        }
        // Rows come from presenter.repository, so after a load replaces the repository's data,
        // updateList only needs to notify this adapter.
        rvTraining.adapter = RecyclerAdapter(
            presenter.repository,
            null,
            MyWorkoutAdapterDelegate(presenter)
        )
    }

    /**
     * Sends the shared_text string as plain text through a system chooser that has no title.
     */
    private fun showShareDialog() {
        val sharingIntent = Intent()
        sharingIntent.action = Intent.ACTION_SEND
        sharingIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.shared_text))
        sharingIntent.type = "text/plain"
        startActivity(Intent.createChooser(sharingIntent, null))
    }

    override fun setProfile(profile: ProfileResponse?) {
        tvName.text = profile?.name.orEmpty()
        // The "///" separator becomes one slash between the host and the avatar path
        imgAvatar.load("https://stage.api.backend.example///${profile?.avatar?.normal}".replace("///", "/"), R.drawable.ic_good_mood_emoticon)
        // The button is shown only when isCoach is true; a null profile or a null flag hides it.
        btnManageCourse.setVisible(profile?.isCoach ?: false)
        btnManageCourse.setOnClickListener {
            requireActivity().startActivity(Intent(requireContext(), CoursesActivity::class.java))
        }
        if (!profile?.proEndsAt.isNullOrEmpty()) {
            val proEndAt = TimeUtils.getMillisecond(profile?.proEndsAt ?: return)
            val currentTime = Calendar.getInstance().timeInMillis
        }
    }


    /**
     * Finishes the host activity and then opens the authorization screen.
     */
    override fun logout() {
        try {
            requireActivity().supportFinishAfterTransition()
            startActivity(requireContext().authorizationIntent(""))
        } catch (e: Exception) {
            // On any exception, logout() runs again after 1000 ms, repeating while a fragment manager
            // holds the fragment.
            if (fragmentManager != null) Handler().postDelayed({
                logout()
            }, 1000)
        }
    }

    /**
     * Redraws every row, because each load replaces the repository's whole list.
     */
    override fun updateList() {
        rvTraining.adapter?.notifyDataSetChanged()
    }

    /**
     * Passes the presenter's place to the detail screen along with the chosen item.
     */
    override fun showDetail(workoutItem: MyWorkoutItem) {
        startActivity(requireContext().newItemActivityUser(workoutItem, presenter.place))
    }

    override fun installModules(scope: Scope) {
        scope.installModules(
            ApiModule(),
            UserGeneralModule(this)
        )
    }

}
