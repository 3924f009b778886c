/*
 * Shows phone contacts so the user can invite them. Once the view exists, it either asks for
 * permission to read contacts or reads them at once. Fetched contacts gather in a list and go to
 * the presenter in one call when fetching completes. Search text goes to the presenter on every
 * change, and the list reads its rows from presenter.repository. The presenter answers through
 * updateList, showConfirmation or logout, and installModules supplies the scope the presenter is
 * injected from.
 */
package com.tormeno.app.scene.home.main_container.awards.friends.invite

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.rocky.contactfetcher.Contact
import com.rocky.contactfetcher.ContactFetcher
import com.rocky.contactfetcher.ContactListener
import com.tormeno.app.R
import com.tormeno.app.di.module.ApiModule
import com.tormeno.app.di.module.home.InviteContactModule
import com.tormeno.app.scene.auth.authorizationIntent
import com.tormeno.app.scene.home.main_container.awards.friends.invite.adapter.InviteContactsAdapterDelegate
import com.tormeno.core.adapter.RecyclerAdapter
import com.tormeno.core.di.ModulesInstallable
import com.tormeno.core.fragment.BaseFragment
import com.tormeno.core.presentation.Presentable

import javax.inject.Inject

import toothpick.Scope

class InviteContactsFragment : BaseFragment(), Presentable<InviteContactsScene.View, InviteContactsScene.Presenter>,
        ModulesInstallable, InviteContactsScene.View {

    /**
     * Set by InviteContactsFragment$$MemberInjector; reading it before injection throws.
     */
    @Inject
    override lateinit var presenter: InviteContactsScene.Presenter
    /**
     * Collects contacts as they arrive, and is handed to the presenter only when fetching
     * completes.
     */
    private var contacts= mutableListOf<Contact>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_invite_contacts, container, false)
    }

    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Closing finishes the whole hosting activity, not just this fragment.
        view.findViewById<AppCompatImageView>(R.id.imgClose).setOnClickListener {
            requireActivity().supportFinishAfterTransition()
        }
        // Without a context nothing is requested or read. The request code 1234 ties this request
        // to the check in onRequestPermissionsResult.
        context?.let {
            if (ContextCompat.checkSelfPermission(it, android.Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(arrayOf<String>(Manifest.permission.READ_CONTACTS), 1234)
            } else {
                readContacts()
            }
        }

        view.findViewById<AppCompatEditText>(R.id.tvSearch).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            // Fires on every edit, deletions included, and passes the whole current text.
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                presenter.searchContact(p0.toString())
            }
        })

        // The presenter also serves as the rows' item presenter.
        view.findViewById<RecyclerView>(R.id.rvInviteUser).adapter = RecyclerAdapter(
                presenter.repository,
                null,
                InviteContactsAdapterDelegate(presenter)
        )
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // Reads only when the first result is granted; a denial, or an empty result such as a
        // cancelled request, leaves the list empty.
        if (requestCode == 1234 && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            readContacts()
        }
    }

    private fun readContacts() {
        ContactFetcher.getContacts(this, object : ContactListener<Contact> {
            override fun onNext(contact: Contact?) {
                // Null contacts are dropped.
                contact?.let { contacts.add(contact) }
            }

            override fun onError(error: Throwable) {
                System.out.print("f")
            }

            // The presenter receives the contacts only here, after the fetcher reports completion.
            override fun onComplete() {
                presenter.loadData(contacts)
            }

        })

    }

    /**
     * Closes this screen and opens authorization. If either step throws, it retries after one
     * second and repeats while a fragment manager holds the fragment, until it succeeds or the
     * fragment is removed.
     */
    override fun logout() {
        try {
            requireActivity().supportFinishAfterTransition()
            startActivity(requireContext().authorizationIntent(""))
        } catch (e: Exception) {
            // Handler() binds to the calling thread's looper, so the retry runs on that same
            // thread.
            if (fragmentManager != null) Handler().postDelayed({
                logout()
            }, 1000)
        }
    }

    override fun updateList() {
        // Does nothing when the view is gone or no adapter is set; otherwise every row rebinds
        // from the repository.
        view?.findViewById<RecyclerView>(R.id.rvInviteUser)?.adapter?.notifyDataSetChanged()
    }

    override fun showConfirmation() {
        Toast.makeText(requireContext(), getString(R.string.invited), Toast.LENGTH_SHORT).show()
    }

    override fun installModules(scope: Scope) {
        // Binds the API module, and an invite module that receives this fragment, into the scope
        // the presenter is resolved from.
        scope.installModules(ApiModule(), InviteContactModule(this))

    }

}
