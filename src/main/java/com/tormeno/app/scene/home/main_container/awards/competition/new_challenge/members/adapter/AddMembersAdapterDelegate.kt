/*
 * Connects one kind of list row to an item presenter. It builds each row's view holder and passes
 * itself to the holder as a weak click listener. A tap on a row then becomes the presenter's
 * select call with that row's position.
 */
package com.tormeno.app.scene.home.main_container.awards.competition.new_challenge.members.adapter

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.tormeno.core.adapter.delegate.PresenterAdapterDelegate
import com.tormeno.core.adapter.holder.ViewHolder
import com.tormeno.core.extension.weak

class AddMembersAdapterDelegate(
    private val presenter: AddMembersItemPresenter
) : PresenterAdapterDelegate<AddMembersItemView, AddMembersItemViewHolder>(presenter = presenter),
    ViewHolder.OnClickListener {

    /**
     * The holder gets this delegate only through a WeakReference, so holding the listener does not
     * keep the delegate reachable.
     */
    override fun onCreateTypedViewHolder(parent: ViewGroup) =
        AddMembersItemViewHolder(parent, weak(this))

    override fun onViewHolderClick(holder: RecyclerView.ViewHolder, position: Int) {
        presenter.select(position)
    }
}
