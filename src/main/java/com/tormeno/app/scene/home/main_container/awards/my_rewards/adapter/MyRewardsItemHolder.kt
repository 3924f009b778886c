package com.tormeno.app.scene.home.main_container.awards.my_rewards.adapter

import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide
import com.google.android.material.textview.MaterialTextView
import com.tormeno.app.R
import com.tormeno.core.adapter.holder.ViewHolder
import java.lang.ref.WeakReference

class MyRewardsItemHolder(
    parent: ViewGroup,
    listener: WeakReference<ViewHolder.OnClickListener>
): ViewHolder<ViewHolder.OnClickListener>(
    parent = parent,
    listener = listener,
    layoutId = R.layout.holder_my_reward_item,
    clickable = true
), MyRewardsItemView {

    /**
     * The layout must contain these ids with these view types, or the cast throws when the holder
     * is built.
     */
    private val titleReward = itemView.findViewById(R.id.titleReward) as MaterialTextView
    private val imageReward = itemView.findViewById(R.id.imageReward) as AppCompatImageView

    override fun setTitle(title: String) {
        titleReward.text = title
    }

    /**
     * Every "///" in the joined string becomes one slash, so host and path join with one "/".
     */
    override fun setImage(path: String) {
        // Base URL ends with "///", which becomes one slash after joining it with the path
        Glide.with(itemView.context).load("https://stage.api.rewards.example///$path".replace("///", "/"))
            .into(imageReward)
    }
}
