/*
 * Connects list rows to the item presenter. It creates holders that report clicks back to this
 * delegate, and the delegate forwards the clicked position to presenter.select.
 */
package com.tormeno.app.scene.home.main_container.store.store_items.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.tormeno.core.adapter.delegate.PresenterAdapterDelegate
import com.tormeno.core.adapter.holder.ViewHolder
import com.tormeno.core.extension.weak

class StoreItemsAdapterDelegate(
    private val presenter: StoreItemsItemPresenter
) : PresenterAdapterDelegate<StoreItemsItemView, StoreItemsItemHolder>(presenter = presenter), ViewHolder.OnClickListener {

    override fun onCreateTypedViewHolder(parent: ViewGroup): StoreItemsItemHolder {
        // The holder keeps only a weak reference to this delegate as its click listener.
        return StoreItemsItemHolder(parent, weak(this))
    }

    override fun onViewHolderClick(holder: RecyclerView.ViewHolder, position: Int) {
        presenter.select(position)
    }
}
