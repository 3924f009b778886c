/*
 * Creates competition row holders and turns row taps into presenter selections. Each holder gets a
 * weak reference to this delegate as its click listener, and onViewHolderClick passes the tapped
 * position straight to presenter.select.
 */
package com.tormeno.app.scene.home.main_container.awards.competition.adapter

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.tormeno.core.adapter.delegate.PresenterAdapterDelegate
import com.tormeno.core.adapter.holder.ViewHolder
import com.tormeno.core.extension.weak

class CompetitionAdapterDelegate(
  private val presenter: CompetitionItemPresenter
) : PresenterAdapterDelegate<CompetitionItemView, CompetitionItemHolder>(
  presenter = presenter
), ViewHolder.OnClickListener {

  override fun onCreateTypedViewHolder(parent: ViewGroup): CompetitionItemHolder {
    return CompetitionItemHolder(parent, weak(this))
  }

  override fun onViewHolderClick(holder: RecyclerView.ViewHolder, position: Int) {
    presenter.select(position)
  }
}
