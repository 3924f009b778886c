package com.tormeno.app.scene.home.main_container.courses.playlist.adapter

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.tormeno.core.adapter.delegate.PresenterAdapterDelegate
import com.tormeno.core.adapter.holder.ViewHolder
import com.tormeno.core.extension.weak

/**
 * Adapter delegate for course playlist rows; the tap handling is forwarded to the presenter given
 * here.
 */
class CoursePlaylistAdapterDelegate(
    private val presenter: CoursePlaylistItemPresenter
) : PresenterAdapterDelegate<CoursePlaylistItemView, CoursePlaylistItemHolder>(
    null, presenter
), ViewHolder.OnClickListener {

    override fun onCreateTypedViewHolder(parent: ViewGroup): CoursePlaylistItemHolder {
        // The holder gets only a weak reference to this delegate as its click listener.
        return CoursePlaylistItemHolder(parent, weak(this))
    }

    override fun onViewHolderClick(holder: RecyclerView.ViewHolder, position: Int) {
        presenter.select(position)
    }
}
