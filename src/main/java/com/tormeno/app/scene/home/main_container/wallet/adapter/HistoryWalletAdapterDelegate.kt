/*
 * Adapter delegate for wallet history rows. It creates each HistoryWalletItemHolder with itself as
 * the click listener and turns a row click into a select call on the item presenter.
 */
package com.tormeno.app.scene.home.main_container.wallet.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.tormeno.core.adapter.delegate.PresenterAdapterDelegate
import com.tormeno.core.adapter.holder.ViewHolder
import com.tormeno.core.extension.weak

class HistoryWalletAdapterDelegate(
    private val presenter: HistoryWalletItemPresenter
) : PresenterAdapterDelegate<HistoryWalletItemView, HistoryWalletItemHolder>(
    presenter = presenter
), ViewHolder.OnClickListener {

    /**
     * The holder gets only a weak reference to this delegate, so it does not keep the delegate
     * alive.
     */
    override fun onCreateTypedViewHolder(parent: ViewGroup) =
        HistoryWalletItemHolder(
            parent = parent,
            listener = weak(this)
        )

    /**
     * Only the position is passed on to the presenter.
     */
    override fun onViewHolderClick(holder: RecyclerView.ViewHolder, position: Int) {
        presenter.select(position)
    }
}
