/*
 * Adapter delegate that builds reward item holders and forwards a tapped row's position to the
 * item presenter.
 */
package com.tormeno.app.scene.home.main_container.awards.my_rewards.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.tormeno.core.adapter.delegate.PresenterAdapterDelegate
import com.tormeno.core.adapter.holder.ViewHolder
import com.tormeno.core.extension.weak

class MyRewardsAdaperDelegate(
    private val presenter: MyRewardsItemPresenter
): PresenterAdapterDelegate<MyRewardsItemView, MyRewardsItemHolder>(
    presenter = presenter
), ViewHolder.OnClickListener {

    override fun onCreateTypedViewHolder(parent: ViewGroup): MyRewardsItemHolder {
        // The holder gets this delegate as a weakly held click listener, so it does not keep the
        // delegate alive.
        return MyRewardsItemHolder(parent, this.weak())
    }

    override fun onViewHolderClick(holder: RecyclerView.ViewHolder, position: Int) {
        presenter.select(position)
    }
}
