/*
 * Row for one contact. It inflates holder_invite_contacts as a clickable row, looks up its two
 * text views once, and fills them when setData receives a Contact.
 */
package com.tormeno.app.scene.home.main_container.awards.friends.invite.adapter

import android.view.ViewGroup
import com.google.android.material.textview.MaterialTextView
import com.rocky.contactfetcher.Contact
import com.tormeno.app.R
import com.tormeno.core.adapter.holder.ViewHolder
import java.lang.ref.WeakReference

class InviteContactsItemHolder(
    parent: ViewGroup,
    listener: WeakReference<ViewHolder.OnClickListener?>
) : ViewHolder<ViewHolder.OnClickListener>(parent = parent, listener = listener, layoutId = R.layout.holder_invite_contacts, clickable = true), InviteContactsItemView {

    private val tvContactName = itemView.findViewById(R.id.tvContactName) as MaterialTextView
    private val tvContactNumber = itemView.findViewById(R.id.tvContactNumber) as MaterialTextView

    override fun setData(contact: Contact) {
        // A blank display name falls back to the first phone number, then to empty text; for name
        // "" and numbers ["12345"], both lines read 12345.
        tvContactName.text = if(contact.displayName.isNotEmpty()) contact.displayName else contact.phoneNumbers.firstOrNull() ?: ""
        tvContactNumber.text = contact.phoneNumbers.firstOrNull() ?: ""
    }

}
