/*
 * Shows the members picked for a new challenge in a list and lets the user add or remove them.
 * Rows are read straight from the presenter's repository. A tapped row goes through the adapter
 * delegate to the presenter, which calls back removeMember for confirmation. The fragment keeps
 * the shared NewChallengeFragment.members list in step with the repository: confirmed removals are
 * taken out of it, and when the view is destroyed any repository entry it lacks is added.
 */
package com.tormeno.app.scene.home.main_container.awards.competition.new_challenge.members

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.recyclerview.widget.LinearLayoutManager

import com.tormeno.app.R
import com.tormeno.app.di.module.ApiModule
import com.tormeno.app.di.module.home.MembersModule
import com.tormeno.app.model.reward.members.NewContestParticipantResponse
import com.tormeno.app.scene.auth.authorizationIntent
import com.tormeno.app.scene.home.dialog.RemoveMemberConfirmationDialog
import com.tormeno.app.scene.home.dialog.add_members.AddMembersFragment
import com.tormeno.app.scene.home.main_container.awards.competition.new_challenge.NewChallengeFragment
import com.tormeno.app.scene.home.main_container.awards.competition.new_challenge.members.adapter.MembersAdapterDelegate
import com.tormeno.core.adapter.DataProvider
import com.tormeno.core.adapter.RecyclerAdapter
import com.tormeno.core.di.ModulesInstallable
import com.tormeno.core.fragment.BaseFragment
import com.tormeno.core.presentation.Presentable

import javax.inject.Inject

import kotlinx.android.synthetic.main.fragment_members.*

import toothpick.Scope

class MembersFragment :
    BaseFragment(),
    Presentable<MembersScene.View, MembersScene.Presenter>,
    ModulesInstallable,
    MembersScene.View,
    View.OnClickListener {

    /**
     * Set by the member injector from the installed scope; being lateinit, reading it before
     * injection throws, and onViewCreated reads it.
     */
    @Inject
    override lateinit var presenter: MembersScene.Presenter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_members, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both buttons share this fragment's onClick, which tells them apart by view.
        backBtn.setOnClickListener(this)
        addNewMembers.setOnClickListener(this)

        membersRecyclerView.apply {
            layoutManager = LinearLayoutManager(requireContext())
            // The adapter reads presenter.repository directly, so every change to repository.data
            // needs a later notifyDataSetChanged (updateView or the removal dialog) for rows to
            // match.
            adapter = RecyclerAdapter(
                dataProvider = presenter.repository,
                delegate = MembersAdapterDelegate(presenter = presenter)
            )
        }
    }

    /**
     * If finishing the activity or starting authorization throws, the whole step is retried after
     * 1000 ms, for as long as this fragment lives.
     */
    override fun logout() {
        try {
            requireActivity().supportFinishAfterTransition()
            startActivity(
                requireContext().authorizationIntent("")
            )
        } catch (exception: Exception) {
            // fragmentManager is null once the fragment is detached, which ends the retry chain.
            if (fragmentManager != null) Handler().postDelayed({
                logout()
            }, 1000)
        }
    }

    override fun updateView() {
        // Redraws every row; does nothing if the adapter was never set.
        membersRecyclerView.adapter?.notifyDataSetChanged()
    }

    override fun onClick(v: View?) {
        // Views compare by identity here, so a null or any other view falls through with no
        // action.
        when (v) {
            backBtn -> {
                // Pops the top back-stack entry, which leaves this screen.
                requireFragmentManager().popBackStack()
            }
            addNewMembers -> {
                // AddMembersFragment is added on top rather than replacing this one, so this
                // fragment and its view stay alive beneath it; newChallengeItemContainer must
                // exist in the activity layout.
                requireFragmentManager().beginTransaction().add(
                    requireActivity().findViewById<FrameLayout>(R.id.newChallengeItemContainer).id,
                    AddMembersFragment().apply {
                        arguments = Bundle().apply {
                            putBoolean("friends_request", false)
                        }
                    }
                )
                    .addToBackStack(AddMembersFragment::class.java.name)
                    .commit()
            }
        }
    }

    /**
     * Cancel does nothing. Confirm removes the member from the shared challenge list, the
     * presenter's repository and MembersRepository.pickedMembers, then redraws.
     */
    override fun removeMember(member: NewContestParticipantResponse) {
        RemoveMemberConfirmationDialog(
            onCancelMethod = {
            },
            onOkMethod = {
                NewChallengeFragment.members.remove(member)
                presenter.updateData(member)
                MembersRepository.pickedMembers.remove(member)
                membersRecyclerView.adapter?.notifyDataSetChanged()
            }
        ).show(
            requireFragmentManager(),
            RemoveMemberConfirmationDialog::class.java.name
        )
    }

    override fun onResume() {
        super.onResume()
        // Asks the repository to reload each time this fragment resumes.
        presenter.updateRepository()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Appends each repository item the shared list does not already contain, judged by equals;
        // e.g. shared [A] with repository [A, B] becomes [A, B].
        presenter.repository.data.forEach {
            if (!NewChallengeFragment.members.contains(it)) {
                NewChallengeFragment.members.add(it)
            }
        }
        // Calls onResume on the NewChallengeFragment by hand so it re-reads the shared list;
        // nothing happens if that fragment is not in this manager or its view is already gone, as
        // when the activity is destroyed.
        val fragments = requireFragmentManager().fragments
        fragments.find {
            it is NewChallengeFragment && it.view != null
        }.let {
            it?.onResume()
        }
    }

    override fun installModules(scope: Scope) {
        // MembersModule gets this fragment as the View, which the presenter factory later pulls
        // from the same scope.
        scope.installModules(
            ApiModule(),
            MembersModule(view = this)
        )
    }
}
