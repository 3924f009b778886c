/*
 * Connects a shared item presenter to RecyclerView rows: it creates a MyCoursesItemHolder for each
 * row and turns a tap on a row into presenter.select with that row's position.
 */
package com.tormeno.app.scene.my_couses.adapter

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.tormeno.core.adapter.delegate.PresenterAdapterDelegate
import com.tormeno.core.adapter.holder.ViewHolder
import com.tormeno.core.extension.weak

class MyCoursesAdapterDelegate(private val presenter: MyCoursesItemPresenter) :
    PresenterAdapterDelegate<MyCoursesItemView, MyCoursesItemHolder>(null, presenter),
    ViewHolder.OnClickListener {
    override fun onCreateTypedViewHolder(parent: ViewGroup): MyCoursesItemHolder {
        // The holder receives the delegate only as a WeakReference, so rows never hold it
        // strongly.
        return MyCoursesItemHolder(parent, weak(this))
    }

    override fun onViewHolderClick(holder: RecyclerView.ViewHolder, position: Int) {
        presenter.select(position)
    }
}
