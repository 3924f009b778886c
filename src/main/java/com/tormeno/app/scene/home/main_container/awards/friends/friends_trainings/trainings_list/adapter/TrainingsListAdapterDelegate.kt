/*
 * Adapts training rows for a list: it builds each row holder with itself as a weakly held click
 * listener. It forwards every row click to the presenter as the clicked position, so selection
 * handling stays with the presenter.
 */
package com.tormeno.app.scene.home.main_container.awards.friends.friends_trainings.trainings_list.adapter

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.tormeno.core.adapter.delegate.PresenterAdapterDelegate
import com.tormeno.core.adapter.holder.ViewHolder
import com.tormeno.core.extension.weak

class TrainingsListAdapterDelegate(
        private val presenter: TrainingsListItemPresenter
) : PresenterAdapterDelegate<TrainingsListItemView, TrainingsListItemHolder>(
        null, presenter
), ViewHolder.OnClickListener {
    override fun onCreateTypedViewHolder(parent: ViewGroup): TrainingsListItemHolder {
        return TrainingsListItemHolder(
                parent, this@TrainingsListAdapterDelegate.weak()
        )
    }

    override fun onViewHolderClick(holder: RecyclerView.ViewHolder, position: Int) {
        presenter.select(position)
    }

}
