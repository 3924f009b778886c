/*
 * Connects a course list to its presenter. It builds one holder per course row and registers
 * itself, through a weak reference, as each holder's click listener. A click is then passed to the
 * presenter as a selection by adapter position.
 */
package com.tormeno.app.scene.home.main_container.courses.listing.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.tormeno.core.adapter.ItemViewPresenter
import com.tormeno.core.adapter.delegate.PresenterAdapterDelegate
import com.tormeno.core.adapter.holder.ViewHolder
import com.tormeno.core.extension.weak

class CoursesCouchAdapterDelegate(
    private val presenter: CoursesCouchItemPresenter
) : PresenterAdapterDelegate<CoursesCouchItemView, CoursesCouchItemHolder>(
    presenter = presenter
), ViewHolder.OnClickListener {

    override fun onCreateTypedViewHolder(parent: ViewGroup): CoursesCouchItemHolder = CoursesCouchItemHolder(parent, weak(this))

    /**
     * Only the position is forwarded, so the presenter has to map it back to its own list of
     * courses.
     */
    override fun onViewHolderClick(holder: RecyclerView.ViewHolder, position: Int) {
        presenter.select(position)
    }
}
