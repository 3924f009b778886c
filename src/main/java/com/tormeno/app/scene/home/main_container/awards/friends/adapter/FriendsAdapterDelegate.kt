/*
 * Makes the holders for friends-list rows and passes each row click to the presenter. Holders get
 * this delegate through a weak reference as their click listener, and onViewHolderClick hands the
 * clicked position to select.
 */
package com.tormeno.app.scene.home.main_container.awards.friends.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.tormeno.core.adapter.delegate.PresenterAdapterDelegate
import com.tormeno.core.adapter.holder.ViewHolder
import com.tormeno.core.extension.weak

class FriendsAdapterDelegate(private val presenter: FriendsItemPresenter) :
    PresenterAdapterDelegate<FriendsItemView, FriendsItemHolder>(null, presenter),
    ViewHolder.OnClickListener {

    override fun onCreateTypedViewHolder(parent: ViewGroup): FriendsItemHolder {
        return FriendsItemHolder(parent, weak(this))
    }

    override fun onViewHolderClick(holder: RecyclerView.ViewHolder, position: Int) {
        presenter.select(position)
    }

}
