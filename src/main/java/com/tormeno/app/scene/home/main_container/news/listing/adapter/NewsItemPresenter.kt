/*
 * Item presenter for news rows that also takes row clicks by adapter position.
 */
package com.tormeno.app.scene.home.main_container.news.listing.adapter

import com.tormeno.core.adapter.ItemViewPresenter

interface NewsItemPresenter : ItemViewPresenter<NewsItemView> {

	fun select(position: Int)
}
