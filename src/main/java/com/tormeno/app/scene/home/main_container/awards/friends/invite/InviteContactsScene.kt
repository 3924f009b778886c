/*
 * Declares the contracts tying the invite screen together: the view refreshes, confirms or logs
 * out, the presenter loads, searches and binds rows, and the repository keeps the contact lists.
 */
package com.tormeno.app.scene.home.main_container.awards.friends.invite

import com.rocky.contactfetcher.Contact
import com.tormeno.app.scene.home.main_container.awards.friends.invite.adapter.InviteContactsItemPresenter
import com.tormeno.app.scene.home.main_container.awards.friends.invite.adapter.InviteContactsItemView
import com.tormeno.core.adapter.DataProvider
import com.tormeno.core.adapter.ItemViewPresenter
import com.tormeno.core.presentation.AlertPresentable
import com.tormeno.core.presentation.GenericPresenter
import com.tormeno.core.presentation.KeyboardPresentable
import com.tormeno.core.presentation.Presentable
import com.tormeno.core.presentation.ProgressPresentable

interface InviteContactsScene {

    interface View : Presentable<View, Presenter>, ProgressPresentable, KeyboardPresentable, AlertPresentable {
        /**
         * Called after the shown contact list has been replaced or refiltered.
         */
        fun updateList()
        /**
         * Shown after an invite request returns a success code.
         */
        fun showConfirmation()
        fun logout()
    }

    interface Presenter : GenericPresenter<View>, ItemViewPresenter<InviteContactsItemView>, InviteContactsItemPresenter {
        fun loadData(list: List<Contact>)
        fun searchContact(search: String)
        /**
         * Exposed as var, so callers can replace the repository the presenter reads from.
         */
        var repository: Repository
    }

    /**
     * data is the list shown and indexed by position, possibly filtered. dataNotFiltered keeps
     * every loaded contact so a search can rebuild data from it.
     */
    interface Repository : DataProvider<Contact> {
        val dataNotFiltered: List<Contact>
        var hasRecovery: Boolean
        fun cancel()
        fun recoveryJob()
        /**
         * Replaces both lists with the given contacts, then calls success.
         */
        fun setData(list: List<Contact>, success: () -> Unit)
    }
}
