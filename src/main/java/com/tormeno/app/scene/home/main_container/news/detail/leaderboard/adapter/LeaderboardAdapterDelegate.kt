/*
 * Creates holders for leaderboard rows and turns a tap on a row into a select call on the
 * presenter, passing the row's adapter position.
 */
package com.tormeno.app.scene.home.main_container.news.detail.leaderboard.adapter

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.tormeno.core.adapter.delegate.PresenterAdapterDelegate
import com.tormeno.core.adapter.holder.ViewHolder.OnClickListener
import com.tormeno.core.extension.weak

class LeaderboardAdapterDelegate(private val presenter: LeaderboardItemPresenter) :
    PresenterAdapterDelegate<LeaderboardItemView, LeaderboardHolder>(null, presenter), OnClickListener {

    override fun onCreateTypedViewHolder(parent: ViewGroup): LeaderboardHolder {
        // The delegate passes itself only through a weak reference, so the holders it creates do
        // not keep it alive.
        return LeaderboardHolder(parent, weak(this))
    }

    override fun onViewHolderClick(holder: RecyclerView.ViewHolder, position: Int) {
        // Only the position is forwarded; the holder itself is not inspected.
        presenter.select(position)
    }
}
