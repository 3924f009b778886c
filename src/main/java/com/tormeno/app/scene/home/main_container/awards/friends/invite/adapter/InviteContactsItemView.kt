/*
 * View contract for a contact row, which receives one Contact to show.
 */
package com.tormeno.app.scene.home.main_container.awards.friends.invite.adapter

import com.rocky.contactfetcher.Contact
import com.tormeno.core.presentation.ItemView

interface InviteContactsItemView : ItemView {
    fun setData(contact: Contact)
}
