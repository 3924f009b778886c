/*
 * Binds one news row. The row layout holds two sub-layouts, one for news and one for user entries,
 * and each has its own image, title and date views, looked up once when the holder is built. The
 * presenter calls setType to show one sub-layout, and then fills the image, title and date for
 * that type.
 */
package com.tormeno.app.scene.home.main_container.news.listing.adapter

import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.textview.MaterialTextView
import com.tormeno.app.R
import com.tormeno.app.extension.load
import com.tormeno.app.model.news.NewsItemResponse
import com.tormeno.app.scene.home.main_container.news.listing.NewsType
import com.tormeno.core.adapter.holder.ViewHolder
import com.tormeno.core.extension.setVisible
import java.lang.ref.WeakReference
import java.util.Locale

class NewsItemHolder(
	parent: ViewGroup,
	listener: WeakReference<ViewHolder.OnClickListener>
) : ViewHolder<ViewHolder.OnClickListener>(parent, listener, R.layout.holder_news_items, true), NewsItemView {

	private val type = NewsType.NONE

	private val viewUserNews = itemView.findViewById<ConstraintLayout>(R.id.viewUserNews)

	private val viewNews = itemView.findViewById<ConstraintLayout>(R.id.viewNews)

	private val imgNew = itemView.findViewById<AppCompatImageView>(R.id.imgNew)

	private val imgUserNew = itemView.findViewById<AppCompatImageView>(R.id.imgUserNew)

	private val tvTitle = itemView.findViewById<MaterialTextView>(R.id.tvTitle)

	private val tvTitleUser = itemView.findViewById<MaterialTextView>(R.id.tvTitleUser)

	private val tvDate = itemView.findViewById<MaterialTextView>(R.id.tvDate)

	private val tvDateUser = itemView.findViewById<MaterialTextView>(R.id.tvDateUser)

	/**
	 * Each type gets its own placeholder while loading, and NONE still loads into the news image
	 * view.
	 */
	override fun setImage(imagePath: String, type: NewsType) {
		when (type) {
			NewsType.NEW ->
				imgNew.load(imagePath, R.drawable.bg_icon)
			NewsType.USER_NEW ->
				imgUserNew.load(imagePath, R.drawable.ic_good_mood_emoticon)
			NewsType.NONE ->
				imgNew.load(imagePath, R.drawable.ic_good_mood_emoticon)
		}
	}

	/**
	 * Exactly one sub-layout is visible for NEW or USER_NEW, and NONE hides both.
	 */
	override fun setType(newsType: NewsType) {
		when (newsType) {
			NewsType.NEW -> {
				viewNews.setVisible(true)
				viewUserNews.setVisible(false)
			}
			NewsType.USER_NEW -> {
				viewNews.setVisible(false)
				viewUserNews.setVisible(true)
			}
			NewsType.NONE -> {
				viewNews.setVisible(false)
				viewUserNews.setVisible(false)
			}
		}
	}

	/**
	 * Both titles are set whenever n and uw are present, whatever the current type.
	 */
	override fun setTitle(item: NewsItemResponse) {
		item.n?.let {
			tvTitle.text = it.title
		}

		item.uw?.let {
			// Calories are shown in millions with one decimal, so 2,500,000 becomes "2.5".
			// Locale.US forces a dot separator, and a null or non-positive value shows "0".
			val calories = if ((it.calories ?: 0) > 0)
				String.format(Locale.US, "%.1f",(it.calories?.toDouble() ?: 1.0) / 1000000)
			else
				"0"
			// Coins are shown in thousands with three decimals, so 12345 becomes "12.345", and a
			// null or non-positive value shows "0".
			val coins = if ((it.coins ?: 0) > 0) String.format(Locale.US, "%.3f",(it.coins?.toDouble() ?: 1.0) / 1000) else "0"
			tvTitleUser.text = itemView.context.getString(R.string.user_new_item_text, it.name, calories, coins)
		}

	}

	/**
	 * For NONE neither date view is changed, so the text it already held stays.
	 */
	override fun setDate(date: String, type: NewsType) {
		when (type) {
			NewsType.NEW -> {
				tvDate.text = date
			}
			NewsType.USER_NEW -> {
				tvDateUser.text = date
			}
			else -> {
			}
		}
	}
}
