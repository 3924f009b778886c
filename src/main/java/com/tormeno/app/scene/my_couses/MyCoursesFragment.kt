/*
 * Shows the user's courses in a RecyclerView and acts as the view side of the MyCoursesScene
 * contract. The presenter is injected before use. onViewCreated starts the load and binds an
 * adapter that reads rows straight from the presenter's repository, so reloadData only has to tell
 * the adapter that the list changed. The presenter side calls back into logout when the token has
 * expired and into openCourse when a row is picked.
 */
package com.tormeno.app.scene.my_couses

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.tormeno.app.R
import com.tormeno.app.di.module.ApiModule
import com.tormeno.app.di.module.home.MyCoursesModule
import com.tormeno.app.model.cource.Courses
import com.tormeno.app.scene.auth.authorizationIntent
import com.tormeno.app.scene.home.main_container.store.preview_item.previewItemActivity
import com.tormeno.app.scene.my_couses.adapter.MyCoursesAdapterDelegate
import com.tormeno.core.adapter.RecyclerAdapter
import com.tormeno.core.di.ModulesInstallable
import com.tormeno.core.fragment.BaseFragment
import com.tormeno.core.presentation.Presentable
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_my_courses.*
import toothpick.Scope

class MyCoursesFragment : BaseFragment(),
    Presentable<MyCoursesScene.View, MyCoursesScene.Presenter>, ModulesInstallable, MyCoursesScene.View {
    @Inject override lateinit var presenter: MyCoursesScene.Presenter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_my_courses, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        presenter.loadData()

        // The repository is the adapter's data source, so rows always reflect repository.data. The
        // delegate gets the presenter, which implements the per-item present and select calls.
        rvMyCourses.adapter = RecyclerAdapter(
            presenter.repository,
            null,
            MyCoursesAdapterDelegate(presenter)
        )

        btnBack.setOnClickListener {
            requireActivity().supportFinishAfterTransition()
        }
    }

    override fun reloadData() {
        // The safe calls skip the refresh when the view or adapter is gone, as when a load
        // finishes after the view is destroyed.
        rvMyCourses?.adapter?.notifyDataSetChanged()
    }

    override fun logout() {
        // If the fragment is not attached, require* throws and this retries every second while a
        // fragment manager holds the fragment.
        try {
            requireActivity().supportFinishAfterTransition()
            startActivity(requireContext().authorizationIntent(""))
        } catch (ex: Exception) {
            // Not attached yet: try again a second later
            if (fragmentManager != null) Handler().postDelayed({ logout() }, 1000)
        }
    }

    override fun openCourse(course: Courses) {
        startActivity(requireContext().previewItemActivity(course))
    }

    override fun installModules(scope: Scope) {
        // The scope must be able to supply every type that the presenter and repository factories
        // look up: MyCoursesScene.View, AccountManager, Executor, SportCointApi and
        // MyCoursesScene.Repository.
        scope.installModules(
            ApiModule(),
            MyCoursesModule(this)
        )
    }

}
