/*
 * Shows a dialog where the user searches for other users and picks one, either to add as a contest
 * member or to send a friend request. The search key sends the query to the presenter, its
 * repository refills a list that the RecyclerView adapter reads directly, and updateView redraws
 * it. A row tap comes back through the presenter into addUser, which chooses the path from the
 * "friends_request" argument. The presenter is injected from a Toothpick scope where
 * installModules adds ApiModule and an AddMembersModule built with this fragment, and it must be
 * in place before onViewCreated reads it.
 */
package com.tormeno.app.scene.home.dialog.add_members

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatEditText
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.tormeno.app.R
import com.tormeno.app.di.module.ApiModule
import com.tormeno.app.di.module.home.AddMembersModule
import com.tormeno.app.model.reward.members.NewContestParticipantResponse
import com.tormeno.app.scene.auth.authorizationIntent
import com.tormeno.app.scene.home.main_container.awards.competition.new_challenge.members.MembersFragment
import com.tormeno.app.scene.home.main_container.awards.competition.new_challenge.members.MembersRepository
import com.tormeno.app.scene.home.main_container.awards.competition.new_challenge.members.adapter.AddMembersAdapterDelegate
import com.tormeno.app.scene.home.main_container.awards.friends.FriendsFragment
import com.tormeno.core.adapter.RecyclerAdapter
import com.tormeno.core.di.ModulesInstallable
import com.tormeno.core.extension.setVisible
import com.tormeno.core.fragment.BaseFragment
import com.tormeno.core.presentation.Presentable
import javax.inject.Inject
import toothpick.Scope

class AddMembersFragment : BaseFragment(),
    Presentable<AddMembersScene.View, AddMembersScene.Presenter>, ModulesInstallable,
    AddMembersScene.View,
    android.view.View.OnClickListener {

    @Inject
    override lateinit var presenter: AddMembersScene.Presenter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = inflater.inflate(R.layout.fragment_add_members, container, false)

    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tapping the background container closes the dialog by popping the back stack.
        requireView().findViewById<ConstraintLayout>(R.id.container).setOnClickListener {
            requireFragmentManager().popBackStack()
        }
        requireView().findViewById<RecyclerView>(R.id.newMembersRecyclerView).apply {
            layoutManager = LinearLayoutManager(requireContext())
            // The adapter reads rows straight from the presenter's repository list, so updateView
            // only needs to signal a change.
            adapter = RecyclerAdapter(
                presenter.repository, null, AddMembersAdapterDelegate(presenter)
            )
        }
        // Only the search action is consumed. Returning false for any other action leaves it to
        // the default editor handling.
        requireView().findViewById<AppCompatEditText>(R.id.requestValue)
            .setOnEditorActionListener { _, actionId, _ ->
                when (actionId) {
                    EditorInfo.IME_ACTION_SEARCH -> {
                        // The keyboard is hidden first, and the query is read as plain text, so an
                        // empty field is sent as an empty query.
                        hideKeyboard()
                        presenter.findMembers(requireView().findViewById<AppCompatEditText>(R.id.requestValue).text.toString())
                        return@setOnEditorActionListener true
                    }
                    else -> return@setOnEditorActionListener false
                }
            }
    }

    override fun logout() {
        // If the activity or context is not available, the call throws and is retried every second
        // while a fragment manager holds the fragment.
        try {
            requireActivity().supportFinishAfterTransition()
            startActivity(requireContext().authorizationIntent(""))
        } catch (e: Exception) {
            // The retry is posted only while a fragment manager is attached. Once the fragment is
            // detached, the chain of retries ends.
            if (fragmentManager != null) Handler().postDelayed({
                logout()
            }, 1000)
        }
    }

    override fun updateView() {
        requireView().findViewById<RecyclerView>(R.id.newMembersRecyclerView).adapter?.notifyDataSetChanged()
    }

    override fun requestBeSend() {
        requireFragmentManager().popBackStack()
        // popBackStack is asynchronous, so the manager still holds its fragments here. onResume is
        // called directly on the first FriendsFragment found, and nothing happens if there is
        // none.
        requireFragmentManager().fragments.firstOrNull { it is FriendsFragment }?.onResume()
    }

    override fun addUser(member: NewContestParticipantResponse) {
        // getBoolean returns false for a missing key. With arguments that lack the key, the member
        // path runs. With no arguments at all the comparison is null == true, so the
        // friend-request path runs.
        if (arguments?.getBoolean("friends_request")?.not() == true) {
            // The member is handed to the shared MembersRepository before going back, so
            // MembersFragment can read it when its onResume is called.
            MembersRepository.updateData(member)
            requireFragmentManager().popBackStack()
            requireFragmentManager().fragments.firstOrNull { it is MembersFragment }?.onResume()
        } else {
            presenter.addFriends(member.id)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Hides the dialog host frame and shows the tab bar again, which requires both views to be
        // in the host activity.
        requireActivity().findViewById<FrameLayout>(R.id.dialogFrame).setVisible(false)
        requireActivity().findViewById<TabLayout>(R.id.tabLayout).setVisible(true)
    }

    override fun installModules(scope: Scope) {
        scope.installModules(ApiModule(), AddMembersModule(this))
    }

    override fun onClick(v: android.view.View?) {
    }
}
