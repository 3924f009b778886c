/*
 * Adapts list items of one view type to a shared presenter: it creates MyWorkoutItemHolder rows
 * that report taps back to this delegate through a weak listener, and it forwards each tapped
 * position to presenter.select.
 */
package com.tormeno.app.scene.home.user.adapter

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.tormeno.core.adapter.delegate.PresenterAdapterDelegate
import com.tormeno.core.adapter.holder.ViewHolder
import com.tormeno.core.extension.weak

class MyWorkoutAdapterDelegate(private val presenter: MyWorkoutItemPresenter) :
    PresenterAdapterDelegate<MyWorkoutItemView, MyWorkoutItemHolder>(null, presenter),
        ViewHolder.OnClickListener {

    public override fun onCreateTypedViewHolder(parent: ViewGroup): MyWorkoutItemHolder
            = MyWorkoutItemHolder(parent, weak())

    override fun onViewHolderClick(holder: RecyclerView.ViewHolder, position: Int) {
        presenter.select(position)
    }
}
