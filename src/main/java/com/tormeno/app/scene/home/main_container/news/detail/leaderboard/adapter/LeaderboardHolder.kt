/*
 * Fills one leaderboard row from a LeaderboardItem: place, name, scaled calorie and balance
 * figures with unit labels, and an avatar image loaded from a URL built on the content host.
 */
package com.tormeno.app.scene.home.main_container.news.detail.leaderboard.adapter

import android.annotation.SuppressLint
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView

import com.google.android.material.textview.MaterialTextView
import com.tormeno.app.R
import com.tormeno.app.extension.load
import com.tormeno.app.model.checkout.LeaderboardItem
import com.tormeno.core.adapter.holder.ViewHolder
import com.tormeno.core.adapter.holder.ViewHolder.OnClickListener

import java.lang.ref.WeakReference

class LeaderboardHolder(
    parent: ViewGroup,
    listener: WeakReference<OnClickListener>
) : ViewHolder<OnClickListener>(
    parent,
    listener,
    R.layout.holder_leaderboard_item,
    true
),
    LeaderboardItemView {

    /**
     * Child views are looked up once, when the holder is created, and are reused on every setData
     * call.
     */
    private val imgAvatar = itemView.findViewById<AppCompatImageView>(R.id.imgAvatar)
    private val tvPlaceNumber = itemView.findViewById<MaterialTextView>(R.id.tvPlaceNumber)
    private val tvUserName = itemView.findViewById<MaterialTextView>(R.id.tvUserName)
    private val tvKcalCount = itemView.findViewById<MaterialTextView>(R.id.tvKcalCount)
    private val tvBeansCount = itemView.findViewById<MaterialTextView>(R.id.tvBeansCount)

    @SuppressLint("SetTextI18n")
    override fun setData(item: LeaderboardItem) {
        // Calories are divided by one million, so 2,500,000 gives 2.5 and shows as "2.5" plus the
        // kcal label; null calories become 1.0, which shows as "0.0".
        val kcalCount = (item.calories?.toDouble() ?: 1.0) / 1_000_000.0
        // Balance is divided by one thousand, so 12,345 gives 12.345; null balance becomes 1.0,
        // which shows as "0.001".
        val beansCount = (item.balance?.toDouble() ?: 1.0) / 1_000
        tvPlaceNumber.text = item.place.toString()
        tvUserName.text = item.name
        // String.format uses the default locale, so the decimal separator may be a comma.
        val kcalCountString = String.format("%.1f", kcalCount)
        tvKcalCount.text = "$kcalCountString ${itemView.context.getString(R.string.kcal)}"
        val beansCountString = String.format("%.3f", beansCount)
        tvBeansCount.text = "$beansCountString ${itemView.context.getString(R.string.beans_label)}"
        imgAvatar.load(item.avatar?.normal?.let { "https://content.example///$it".replace("///", "/") } ?: "", R.drawable.ic_good_mood_emoticon)
    }
}
