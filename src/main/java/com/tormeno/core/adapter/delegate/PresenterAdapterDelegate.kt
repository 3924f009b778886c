package com.tormeno.core.adapter.delegate

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.tormeno.core.adapter.ItemViewPresenter
import com.tormeno.core.adapter.holder.ViewHolder
import com.tormeno.core.presentation.ItemView

/**
 * Makes the rows of one kind (VH, which is also the item view V) and binds each through presenter.
 * itemClass is accepted for callers that pass one and is not used.
 */
abstract class PresenterAdapterDelegate<V : ItemView, VH : ViewHolder<*>>(
    @Suppress("UNUSED_PARAMETER") itemClass: Class<*>? = null,
    private val presenter: ItemViewPresenter<V>
) {

    abstract fun onCreateTypedViewHolder(parent: ViewGroup): VH

    @Suppress("UNCHECKED_CAST")
    fun bindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        presenter.present(holder as V, position)
    }
}
