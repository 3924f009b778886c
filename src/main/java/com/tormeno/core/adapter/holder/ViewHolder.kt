package com.tormeno.core.adapter.holder

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import java.lang.ref.WeakReference

/**
 * A row inflated from layoutId into parent (not attached). When clickable, a click on the row goes
 * to an OnClickListener and a long click to an OnLongClickListener, with the row's adapter
 * position, while the listener is still alive.
 */
abstract class ViewHolder<L>(
    parent: ViewGroup,
    listener: WeakReference<out L?>?,
    @LayoutRes layoutId: Int,
    clickable: Boolean
) : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(layoutId, parent, false)) {

    val context: Context
        get() = itemView.context

    init {
        if (clickable && listener?.get() is OnClickListener) itemView.setOnClickListener {
            (listener.get() as? OnClickListener)?.onViewHolderClick(this, adapterPosition)
        }
        if (clickable && listener?.get() is OnLongClickListener) itemView.setOnLongClickListener {
            (listener.get() as? OnLongClickListener)?.onViewHolderLongClick(this, adapterPosition)
            true
        }
    }

    interface OnClickListener {
        fun onViewHolderClick(holder: RecyclerView.ViewHolder, position: Int)
    }

    interface OnLongClickListener {
        fun onViewHolderLongClick(holder: RecyclerView.ViewHolder, position: Int)
    }
}
