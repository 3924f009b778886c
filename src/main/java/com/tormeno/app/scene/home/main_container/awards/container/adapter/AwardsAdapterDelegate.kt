/*
 * Connects the award tab list to its presenter. It builds row holders that report clicks back to
 * this delegate, and the delegate forwards the clicked position to the presenter's select.
 */
package com.tormeno.app.scene.home.main_container.awards.container.adapter

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.tormeno.core.adapter.delegate.PresenterAdapterDelegate
import com.tormeno.core.adapter.holder.ViewHolder
import com.tormeno.core.extension.weak

class AwardsAdapterDelegate(private val presenter: AwardsItemPresenter) :
    PresenterAdapterDelegate<AwardsItemView, AwardsItemHolder>(
        presenter = presenter
    ), ViewHolder.OnClickListener {

    override fun onCreateTypedViewHolder(parent: ViewGroup): AwardsItemHolder =
        AwardsItemHolder(parent, weak(this))

    override fun onViewHolderClick(holder: RecyclerView.ViewHolder, position: Int) {
        presenter.select(position)
    }
}
