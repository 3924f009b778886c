/*
 * Creates news rows and passes their clicks to the presenter. Each holder gets a weak reference to
 * this delegate as its click listener. Clicks arrive in onViewHolderClick and become select calls
 * with the adapter position.
 */
package com.tormeno.app.scene.home.main_container.news.listing.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.tormeno.core.adapter.delegate.PresenterAdapterDelegate
import com.tormeno.core.adapter.holder.ViewHolder
import com.tormeno.core.extension.weak

class NewsItemsAdapterDelegate(
	private val presenter: NewsItemPresenter
) : PresenterAdapterDelegate<NewsItemView, NewsItemHolder>(null, presenter), ViewHolder.OnClickListener {

	override fun onCreateTypedViewHolder(parent: ViewGroup) = NewsItemHolder(parent, weak(this))

	override fun onViewHolderClick(holder: RecyclerView.ViewHolder, position: Int) {
		presenter.select(position)
	}
}
