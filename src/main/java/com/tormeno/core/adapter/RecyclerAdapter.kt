package com.tormeno.core.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.tormeno.core.adapter.delegate.PresenterAdapterDelegate

/**
 * Shows dataProvider.data: each row is made by the delegate and bound through its item presenter.
 * The lists are refreshed with notifyDataSetChanged; diffUtilCallBack is accepted for callers that
 * pass one and is not used.
 */
class RecyclerAdapter(
    private val dataProvider: DataProvider<*>,
    @Suppress("UNUSED_PARAMETER") diffUtilCallBack: DiffUtil.ItemCallback<*>? = null,
    private val delegate: PresenterAdapterDelegate<*, *>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int = dataProvider.data.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        delegate.onCreateTypedViewHolder(parent)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        delegate.bindViewHolder(holder, position)
    }
}
