/*
 * Shows the friends list and acts as the view for a presenter injected from a Toothpick scope with
 * ApiModule and FriendsModule installed. The list reads straight from the presenter's repository.
 * Loads start through presenter.loadData on resume, on the friends tab, and after each accept,
 * decline or cancel of a request. The presenter answers through updateList or showEmpty, which
 * switch between the list and its empty placeholder. It also calls the dialog openers for incoming
 * and sent friend requests.
 */
package com.tormeno.app.scene.home.main_container.awards.friends

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.tabs.TabLayout
import com.tormeno.app.R
import com.tormeno.app.di.module.ApiModule
import com.tormeno.app.di.module.home.FriendsModule
import com.tormeno.app.notification.MessagingService
import com.tormeno.app.scene.auth.authorizationIntent
import com.tormeno.app.scene.home.dialog.FilterDialog
import com.tormeno.app.scene.home.dialog.FriendRequestDialog
import com.tormeno.app.scene.home.dialog.MyFriendsRequestDialog
import com.tormeno.app.scene.home.main_container.awards.friends.adapter.FriendsAdapterDelegate
import com.tormeno.app.scene.home.main_container.awards.friends.friends_trainings.friendsListIntent
import com.tormeno.app.scene.home.main_container.awards.friends.invite.InviteContactActivity
import com.tormeno.core.adapter.RecyclerAdapter
import com.tormeno.core.di.ModulesInstallable
import com.tormeno.core.extension.setVisible
import com.tormeno.core.fragment.BaseFragment
import com.tormeno.core.presentation.Presentable

import javax.inject.Inject

import toothpick.Scope

class FriendsFragment : BaseFragment(), Presentable<FriendsScene.View, FriendsScene.Presenter>,
    ModulesInstallable, FriendsScene.View, View.OnClickListener,
    MessagingService.MessageReceiver {

    @Inject
    override lateinit var presenter: FriendsScene.Presenter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(R.layout.fragment_friends, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The add-friends button belongs to the host activity's layout, so it is looked up there;
        // onClick repeats the same lookup to tell this button apart from the sort button.
        requireActivity().findViewById<AppCompatImageView>(R.id.addFriendsBtn).setOnClickListener(this)
        view.findViewById<View>(R.id.sortBtn).setOnClickListener(this)
        MessagingService.setCallback(this)
        // The adapter uses the presenter's repository as its data provider, so the presenter only
        // has to change that data and call updateList.
        this.view?.findViewById<RecyclerView>(R.id.friendRecyclerView)?.let {
            it.layoutManager = LinearLayoutManager(requireContext())
            it.adapter = RecyclerAdapter(
                dataProvider = presenter.repository,
                delegate = FriendsAdapterDelegate(presenter)
            )
        }
    }

    override fun logout() {
        try{
            // The host activity is finished before the authorization screen starts; if either call
            // throws, the catch below schedules another try.
            requireActivity().supportFinishAfterTransition()
            startActivity(requireContext().authorizationIntent(""))
        }catch (e: Exception){
            // Retry a second later while a fragment manager holds the fragment (added, or about to
            // be); a fragment gone for good stops retrying.
            if (fragmentManager != null) Handler().postDelayed({
                // Each failure schedules another attempt while a fragment manager holds the fragment.
                logout()
            }, 1000)
        }
    }

    override fun installModules(scope: Scope) {
        scope.installModules(
            ApiModule(),
            FriendsModule(this)
        )
    }

    override fun onClick(v: View?) {

        // The clicked view is matched by identity against fresh lookups of both buttons, so a
        // click from any other view does nothing.
        when (v) {
            requireActivity().findViewById<AppCompatImageView>(R.id.addFriendsBtn) -> {
                requireActivity().findViewById<TabLayout>(R.id.tabLayout).setVisible(false)
                requireActivity().findViewById<FrameLayout>(R.id.dialogFrame).setVisible(true)
                startActivity(Intent(requireContext(), InviteContactActivity::class.java))
            }
            // Each sort option is a presenter method reference, and dismissing the filter dialog
            // runs no extra action.
            view?.findViewById<View>(R.id.sortBtn) -> FilterDialog(
                presenter::sortByName,
                presenter::sortByCaloriesLow,
                presenter::sortByCaloriesHigh,
                presenter::sortByStepsLow,
                presenter::sortByStepsHigh,
                presenter::sortBySptsLow,
                presenter::sortBySptsHigh,
                dismiss = {}
            ).show(requireFragmentManager(), FilterDialog::class.java.name)
        }


    }

    /**
     * Choosing the friends tab reloads the list along the same path as onResume.
     */
    override fun friends() {
        presenter.loadData()
    }

    override fun contest() {
       
    }

    override fun openFriends(name:String, id:String) {
        startActivity(requireContext().friendsListIntent(id))
    }

    /**
     * Reloads on every resume, so the list is fresh again after the invite or friend trainings
     * screens close.
     */
    override fun onResume() {
        super.onResume()
        presenter.loadData()
    }

    /**
     * Shows the placeholder and hides the list; the two are always set together so only one is
     * visible. The fragment's view must exist when this is called.
     */
    override fun showEmpty() {
        view!!.findViewById<View>(R.id.blackFriends).setVisible(true)
        view!!.findViewById<View>(R.id.friendRecyclerView).setVisible(false)
    }

    /**
     * Reverses showEmpty, then redraws every row from the repository, because the adapter gets no
     * finer change notice.
     */
    override fun updateList() {
        view!!.findViewById<View>(R.id.blackFriends).setVisible(false)
        view!!.findViewById<View>(R.id.friendRecyclerView).setVisible(true)
        view!!.findViewById<RecyclerView>(R.id.friendRecyclerView).adapter?.notifyDataSetChanged()
    }

    override fun openRequestDialog(name: String, id: String) {
        // Accept and decline each dismiss the dialog first, then reload the list only in the
        // presenter's completion callback, so the list changes once the presenter reports the
        // request handled.
        var dialogScreen = FriendRequestDialog(
            onSuccessCallback = {
                it.dismiss()
                presenter.acceptFriends(id = id) {
                    presenter.loadData()
                }
            },
            onCancelCallback = {
                it.dismiss()
                presenter.declineFriends(id = id) {
                    presenter.loadData()
                }
            },
            onDismiss = {
                it.dismiss()
            }
        )
        // The requester's name reaches the dialog through its arguments under USER_NAME, while the
        // id stays captured in the callbacks.
        val bundle = Bundle()
        bundle.putString(USER_NAME, name)
        dialogScreen.arguments = bundle
        dialogScreen.show(requireFragmentManager(), FriendRequestDialog::class.java.name)
    }

    override fun openMyRequestDialog(name: String, id: String) {
        // A request this user sent can only be cancelled; the list reloads once the presenter
        // finishes the cancel.
        var dialogScreen = MyFriendsRequestDialog(
            onCancelCallback = {
                it.dismiss()
                presenter.cancelFriends(id = id) {
                    presenter.loadData()
                }
            },
            onDismiss = {
                it.dismiss()
            }
        )
        val bundle = Bundle()
        bundle.putString(USER_NAME, name)
        dialogScreen.arguments = bundle
        dialogScreen.show(requireFragmentManager(), FriendRequestDialog::class.java.name)
    }

}
