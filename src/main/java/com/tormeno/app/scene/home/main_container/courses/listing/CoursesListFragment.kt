/*
 * Fragment that shows a course list in a RecyclerView backed by the presenter's repository. It
 * navigates inside the activity's coursesContainer, either to the new-course screen or to a chosen
 * course's playlist. On view creation it asks the presenter to load data and then attaches the
 * adapter. The presenter answers with showData or showEmpty; both refresh the adapter and toggle
 * the empty label. The presenter field is injected through Toothpick, installModules supplies the
 * modules, and logout finishes the activity and opens authorization.
 */
package com.tormeno.app.scene.home.main_container.courses.listing

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.tormeno.app.R
import com.tormeno.app.di.module.ApiModule
import com.tormeno.app.di.module.home.CoursesCouchModule
import com.tormeno.app.model.courses.CoursesCouchResponse
import com.tormeno.app.scene.auth.authorizationIntent
import com.tormeno.app.scene.home.main_container.courses.listing.adapter.CoursesCouchAdapterDelegate
import com.tormeno.app.scene.home.main_container.courses.new_course.NewCourseCouchFragment
import com.tormeno.app.scene.home.main_container.courses.playlist.CoursePlaylistFragment
import com.tormeno.core.adapter.RecyclerAdapter
import com.tormeno.core.di.ModulesInstallable
import com.tormeno.core.extension.setVisible
import com.tormeno.core.fragment.BaseFragment
import com.tormeno.core.presentation.Presentable
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_courses.*
import kotlinx.android.synthetic.main.fragment_courses_list.*
import toothpick.Scope

class CoursesListFragment : BaseFragment(),
    Presentable<CoursesListScene.View, CoursesListScene.Presenter>, ModulesInstallable,
    CoursesListScene.View {
    /**
     * Set by the member injector; reading it before injection throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    override lateinit var presenter: CoursesListScene.Presenter

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_courses_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Loading starts before the adapter exists. A synchronous callback therefore finds no
        // adapter to notify, but the adapter set next reads the repository directly.
        presenter.loadData()
        rvCoursesCouch?.adapter = RecyclerAdapter(
            dataProvider = presenter.repository,
            diffUtilCallBack = null,
            delegate = CoursesCouchAdapterDelegate(presenter)
        )
        // Finishes the whole hosting activity, not only this fragment.
        imgClose.setOnClickListener {
            requireActivity().supportFinishAfterTransition()
        }
        // replace swaps the list out of the container, and adding to the back stack lets back
        // restore it.
        imgAdd.setOnClickListener {
            requireActivity().supportFragmentManager.beginTransaction().replace(
                requireActivity().coursesContainer.id,
                NewCourseCouchFragment(),
                "NewCourseCouchFragment"
            )
                .addToBackStack("NewCourseCouchFragment")
                .commit()
        }
    }

    override fun showData() {
        tvEmpty.setVisible(false)
        rvCoursesCouch?.adapter?.notifyDataSetChanged()
    }

    /**
     * The chosen course is handed to the playlist fragment as a Parcelable under the key "course".
     */
    override fun openCourse(coursesCouchResponse: CoursesCouchResponse) {
        requireActivity().supportFragmentManager.beginTransaction()
            .replace(requireActivity().coursesContainer.id,
                CoursePlaylistFragment().apply {
                    // Arguments are set before the transaction commits, so they exist when the
                    // playlist fragment is created.
                    arguments = Bundle().apply {
                        putParcelable("course", coursesCouchResponse)
                    }
                }, "")
            .addToBackStack("NewCourseCouchFragment")
            .commit()
    }

    override fun showEmpty() {
        tvEmpty.setVisible(true)
        rvCoursesCouch?.adapter?.notifyDataSetChanged()
    }

    /**
     * Once detached, requireActivity and requireContext throw. On any exception, logout is retried
     * after one second, and it keeps retrying while a fragment manager holds the fragment.
     */
    override fun logout() {
        try {
            requireActivity().supportFinishAfterTransition()
            startActivity(requireContext().authorizationIntent(""))
        } catch (e: Exception) {
            if (fragmentManager != null) Handler().postDelayed({
                logout()
            }, 1000)
        }
    }

    /**
     * Installs ApiModule and CoursesCouchModule into the given scope; CoursesCouchModule receives
     * this fragment instance.
     */
    override fun installModules(scope: Scope) {
        scope.installModules(ApiModule(), CoursesCouchModule(this))
    }

}
