/*
 * Builds course video holders for a list and turns a tap on a holder into a presenter select call
 * with the tapped position.
 */
package com.tormeno.app.scene.home.main_container.store.preview_item.adapter

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.tormeno.core.adapter.delegate.PresenterAdapterDelegate
import com.tormeno.core.adapter.holder.ViewHolder
import com.tormeno.core.extension.weak

class CourseVideoAdapterDelegate(
    private val presenter: CourseVideoItemPresenter
) : PresenterAdapterDelegate<CourseVideoItemView, CourseVideoItemHolder>(
    presenter = presenter), ViewHolder.OnClickListener {

    override fun onCreateTypedViewHolder(parent: ViewGroup): CourseVideoItemHolder {
        // The holder gets a weak reference to this delegate, so it can report clicks back without
        // holding the delegate strongly.
        return CourseVideoItemHolder(parent, weak(this))
    }

    override fun onViewHolderClick(holder: RecyclerView.ViewHolder, position: Int) {
        presenter.select(position)
    }
}
