/*
 * Inflates the same member row layout as the tap-driven holder and acts as its row view, so a
 * presenter can set the name text and have Glide load the avatar from a path joined to a fixed
 * host. Long presses are reported to the listener passed in as a weak reference.
 */
package com.tormeno.app.scene.home.main_container.awards.competition.new_challenge.members.adapter

import android.view.View
import android.view.ViewGroup

import com.bumptech.glide.Glide
import com.google.android.material.textview.MaterialTextView
import com.tormeno.app.R
import com.tormeno.core.adapter.holder.ViewHolder

import java.lang.ref.WeakReference

import xyz.schwaab.avvylib.AvatarView

class MembersItemViewHolder(
    parent: ViewGroup,
    listener: WeakReference<ViewHolder.OnLongClickListener>
) : ViewHolder<ViewHolder.OnLongClickListener>(
    parent,
    listener,
    R.layout.holder_members_item,
    true
), MembersItemView {

    /**
     * Found once, when the holder is built; the hard casts throw ClassCastException if the layout
     * holds a different view type at either id.
     */
    private val membersName = itemView.findViewById<View>(R.id.membersName) as MaterialTextView
    private val memberImage = itemView.findViewById<View>(R.id.memberImage) as AvatarView

    override fun setName(name: String) {
        membersName.text = name
    }

    override fun setAvatar(path: String) {
        // Every "///" becomes one slash, so the path follows the host after one slash.
        Glide.with(itemView.context)
            .load("https://stage.api.example///$path".replace("///", "/"))
            .into(memberImage)
    }

}
