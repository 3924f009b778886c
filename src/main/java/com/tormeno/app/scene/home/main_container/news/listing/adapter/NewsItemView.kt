/*
 * Row contract the presenter fills, where the type arguments tell the holder which of its two
 * sub-layouts receives the value.
 */
package com.tormeno.app.scene.home.main_container.news.listing.adapter

import com.tormeno.app.model.news.NewsItemResponse
import com.tormeno.app.scene.home.main_container.news.listing.NewsType
import com.tormeno.core.presentation.ItemView

interface NewsItemView : ItemView {

	fun setImage(imagePath: String, type: NewsType)

	fun setType(newsType: NewsType)

	fun setTitle(item: NewsItemResponse)

	fun setDate(date: String, type: NewsType)
}
