/*
 * Works like the tap-driven row delegate, but a long press on a row is what sends its position to
 * the presenter's select call. The holder receives this delegate weakly as its long-click
 * listener.
 */
package com.tormeno.app.scene.home.main_container.awards.competition.new_challenge.members.adapter

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.tormeno.core.adapter.delegate.PresenterAdapterDelegate
import com.tormeno.core.adapter.holder.ViewHolder
import com.tormeno.core.extension.weak

class MembersAdapterDelegate(
    private val presenter: MembersItemPresenter
) : PresenterAdapterDelegate<MembersItemView, MembersItemViewHolder>(presenter = presenter),
    ViewHolder.OnLongClickListener {

    override fun onCreateTypedViewHolder(parent: ViewGroup) =
        MembersItemViewHolder(parent, weak(this))

    override fun onViewHolderLongClick(holder: RecyclerView.ViewHolder, position: Int) {
        presenter.select(position)
    }
}
