/*
 * Links the invite-contacts list to its presenter. Each new holder gets a weak reference back to
 * this delegate as its click listener, and the position of a tapped row is passed on to
 * presenter.select.
 */
package com.tormeno.app.scene.home.main_container.awards.friends.invite.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.tormeno.core.adapter.delegate.PresenterAdapterDelegate
import com.tormeno.core.adapter.holder.ViewHolder
import com.tormeno.core.extension.weak

class InviteContactsAdapterDelegate(
    private val presenter: InviteContactsItemPresenter
) : PresenterAdapterDelegate<InviteContactsItemView, InviteContactsItemHolder>(presenter = presenter), ViewHolder.OnClickListener {

    override fun onCreateTypedViewHolder(parent: ViewGroup): InviteContactsItemHolder {
        return InviteContactsItemHolder(parent, weak(this))
    }

    override fun onViewHolderClick(holder: RecyclerView.ViewHolder, position: Int) {
        presenter.select(position)
    }

}
