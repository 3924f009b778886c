/*
 * Shows the video playlist of one course and forwards user actions to an injected presenter, which
 * calls back through the CoursePlaylistScene.View methods. The course arrives as a parcelable
 * "course" argument. When the view is created, the fragment asks the presenter for that course's
 * videos and wires the close, delete, edit and add buttons. The RecyclerView adapter shares the
 * presenter's repository, so the presenter changes the data and this fragment only refreshes the
 * list. The presenter must be injected before onViewCreated, and installModules supplies the
 * modules that the scope resolves it from.
 */
package com.tormeno.app.scene.home.main_container.courses.playlist

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.tormeno.app.R
import com.tormeno.app.di.module.ApiModule
import com.tormeno.app.di.module.home.CoursePlaylistModule
import com.tormeno.app.model.courses.CoursesCouchResponse
import com.tormeno.app.scene.auth.authorizationIntent
import com.tormeno.app.scene.home.main_container.courses.add_new_video.AddNewVideoFragment
import com.tormeno.app.scene.home.main_container.courses.new_course.NewCourseCouchFragment
import com.tormeno.app.scene.home.main_container.courses.playlist.adapter.CoursePlaylistAdapterDelegate
import com.tormeno.core.adapter.RecyclerAdapter
import com.tormeno.core.di.ModulesInstallable
import com.tormeno.core.extension.setVisible
import com.tormeno.core.fragment.BaseFragment
import com.tormeno.core.presentation.Presentable
import javax.inject.Inject
import toothpick.Scope

class CoursePlaylistFragment : BaseFragment(), Presentable<CoursePlaylistScene.View, CoursePlaylistScene.Presenter>,
    ModulesInstallable, CoursePlaylistScene.View {

    @Inject
    override lateinit var presenter: CoursePlaylistScene.Presenter

    /**
     * The lazy block reads the arguments once, on first use. The value is null when no "course"
     * argument was passed, so every later use goes through a safe call.
     */
    private val courseItem: CoursesCouchResponse? by lazy {
        arguments?.getParcelable("course")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_course_playlist, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without a course argument, the videos are requested for an empty id.
        presenter.loadVideos(courseItem?.id ?: "")
        view.findViewById<AppCompatImageView>(R.id.imgClose).setOnClickListener {
            requireFragmentManager().popBackStack()
        }
        view.findViewById<AppCompatImageView>(R.id.imgDelete).setOnClickListener {
            // The id is passed on unchanged, so it can be null here.
            presenter.removeCourse(courseItem?.id)
        }
        view.findViewById<AppCompatImageView>(R.id.imgEdit).setOnClickListener {
            // The replacement targets the activity's coursesContainer through the activity's
            // fragment manager and is added to the back stack, so Back returns to this playlist.
            // The edit screen receives the same course object under the same "course" key.
            requireActivity().supportFragmentManager.beginTransaction()
                .replace(
                    requireActivity().findViewById<FrameLayout>(R.id.coursesContainer).id,
                    NewCourseCouchFragment().apply {
                        arguments = Bundle().apply {
                            putParcelable("course", courseItem)
                        }
                    },
                    ""
                )
                .addToBackStack("NewCourseCouchFragment")
                .commit()
        }
        // Unlike the edit screen, the add screen gets only the course id, under "course_id".
        view.findViewById<AppCompatImageView>(R.id.imgAdd).setOnClickListener {
            requireActivity().supportFragmentManager.beginTransaction()
                .replace(
                    requireActivity().findViewById<FrameLayout>(R.id.coursesContainer).id,
                    AddNewVideoFragment().apply {
                        arguments = Bundle().apply {
                            putString("course_id", courseItem?.id)
                        }
                    },
                    ""
                )
                .addToBackStack("NewCourseCouchFragment")
                .commit()
        }
        // The adapter reads presenter.repository directly.
        view.findViewById<RecyclerView>(R.id.rvPlaylist).adapter =
            RecyclerAdapter(
                presenter.repository,
                null,
                CoursePlaylistAdapterDelegate(presenter)
            )
    }

    /**
     * The activity finishes before the authorization screen starts. If either step throws, logout
     * retries itself one second later and repeats for as long as a fragment manager still holds
     * this fragment.
     */
    override fun logout() {
        try {
            requireActivity().supportFinishAfterTransition()
            startActivity(requireContext().authorizationIntent(""))
        } catch (e: Exception) {
            // Retry after a second if the activity is not available yet, while a fragment manager
            // holds the fragment
            if (fragmentManager != null) Handler().postDelayed({ logout() }, 1000L)
        }
    }

    /**
     * The adapter is still notified, so rows that were shown earlier are redrawn from the
     * now-empty repository.
     */
    override fun showEmptyList() {
        requireView().findViewById<View>(R.id.tvEmpty).setVisible(true)
        requireView().findViewById<RecyclerView>(R.id.rvPlaylist).adapter?.notifyDataSetChanged()
    }

    /**
     * The presenter calls this after a successful removal, and popping the back stack leaves the
     * playlist screen.
     */
    override fun removedVideo() {
        requireFragmentManager().popBackStack()
    }

    /**
     * The empty label is hidden before the refresh, so the list stays visible after the presenter
     * adds data to the shared repository.
     */
    override fun updateList() {
        requireView().findViewById<View>(R.id.tvEmpty).setVisible(false)
        requireView().findViewById<RecyclerView>(R.id.rvPlaylist).adapter?.notifyDataSetChanged()
    }

    /**
     * The dialog cannot be cancelled, so only its two buttons close it. Only the positive button
     * sends the removal, using the current course id and the selected video id.
     */
    override fun itemSelected(id: String, name: String?) {
        val builder: AlertDialog.Builder = AlertDialog.Builder(requireContext())
        builder.setMessage(getString(R.string.delete_video_dialog, name))
            .setCancelable(false)
            .setPositiveButton(getString(R.string.delete_text)) { _, _ ->
                presenter.removeCourseVideo(
                    courseItem?.id,
                    id
                )
            }
            .setNegativeButton(getString(R.string.cancel)) { dialog: DialogInterface, _: Int ->
                dialog.cancel()
            }
        val alert: AlertDialog = builder.create()
        alert.show()
    }

    /**
     * This fragment is passed to CoursePlaylistModule as itself, so the scope can hand it to the
     * presenter as the scene's view.
     */
    override fun installModules(scope: Scope) {
        scope.installModules(
            ApiModule(),
            CoursePlaylistModule(this)
        )
    }
}
