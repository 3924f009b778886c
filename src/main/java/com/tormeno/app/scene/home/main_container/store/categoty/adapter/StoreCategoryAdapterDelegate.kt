/*
 * Turns category list rows into presenter calls. It builds StoreCategoryItemHolder rows that hold
 * only a weak reference back to this delegate as their click listener. Each row tap becomes
 * presenter.select with the tapped position.
 */
package com.tormeno.app.scene.home.main_container.store.categoty.adapter

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.tormeno.core.adapter.delegate.PresenterAdapterDelegate
import com.tormeno.core.adapter.holder.ViewHolder
import com.tormeno.core.extension.weak

class StoreCategoryAdapterDelegate(
    private val presenter: StoreCategoryItemPresenter
) : PresenterAdapterDelegate<StoreCategoryItemView, StoreCategoryItemHolder>(presenter = presenter), ViewHolder.OnClickListener {

    override fun onCreateTypedViewHolder(parent: ViewGroup): StoreCategoryItemHolder {
        return StoreCategoryItemHolder(parent, weak(this))
    }

    override fun onViewHolderClick(holder: RecyclerView.ViewHolder, position: Int) {
        presenter.select(position)
    }

}
