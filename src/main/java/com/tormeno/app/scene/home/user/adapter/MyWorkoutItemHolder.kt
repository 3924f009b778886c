/*
 * Renders one workout row by binding an image, a date and a formatted title into views looked up
 * once from holder_my_workout; a presenter fills the row through these MyWorkoutItemView setters.
 */
package com.tormeno.app.scene.home.user.adapter

import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView

import com.google.android.material.textview.MaterialTextView
import com.tormeno.app.R
import com.tormeno.app.extension.load
import com.tormeno.app.model.profile.ProfileResponse
import com.tormeno.app.model.workout.MyWorkoutItem
import com.tormeno.core.adapter.holder.ViewHolder

import java.lang.ref.WeakReference
import java.util.Locale

class MyWorkoutItemHolder(parent: ViewGroup, listener: WeakReference<ViewHolder.OnClickListener>):
        MyWorkoutItemView, ViewHolder<ViewHolder.OnClickListener>(parent, listener, R.layout.holder_my_workout, true) {

    private val imgUserNew: AppCompatImageView = itemView.findViewById(R.id.imgUserNew)
    private val tvDateUser: MaterialTextView = itemView.findViewById(R.id.tvDateUser)
    private val tvTitleUser: MaterialTextView = itemView.findViewById(R.id.tvTitleUser)

    override fun setImage(imagePath: String) {
        imgUserNew.load(imagePath, R.drawable.ic_good_mood_emoticon)
    }

    /**
     * Calories are divided by one million and shown to one decimal, coins are divided by a
     * thousand and shown to two, always with a dot because of Locale.US; for example, 2500000
     * calories and 1500 coins become "2.5" and "1.50", while null, zero or negative values become
     * "0".
     */
    override fun setTitle(profile: ProfileResponse?, item: MyWorkoutItem) {
        tvTitleUser.text = itemView.context.getString(
            R.string.user_new_item_text,
            profile?.name,
            if ((item.calories?.toInt()?:0) > 0)String.format(Locale.US,"%.1f", (item.calories?.toDouble()?:1.0) / 1000000.0) else "0",
            if ((item.coins?.toInt()?:0) > 0)String.format(Locale.US,"%.2f", (item.coins?.toDouble()?:1.0) / 1000.0) else "0",
        )
    }

    override fun setDate(date: String) {
        tvDateUser.text = date
    }

}
