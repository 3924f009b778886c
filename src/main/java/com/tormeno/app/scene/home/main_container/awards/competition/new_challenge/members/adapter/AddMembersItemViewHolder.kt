/*
 * Inflates a member row and acts as its row view, so a presenter can put a name into the text view
 * and an avatar image into the AvatarView. Glide loads the avatar from the given path joined to a
 * fixed host, into the row's image view. Taps are reported to the listener that the delegate hands
 * in as a weak reference.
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

class AddMembersItemViewHolder(
    parent: ViewGroup,
    listener: WeakReference<ViewHolder.OnClickListener>
) : ViewHolder<ViewHolder.OnClickListener>(
    parent,
    listener,
    R.layout.holder_members_item,
    true
), AddMembersItemView {


    /**
     * Both views are found once, when the holder is built, so binding does not search the view
     * tree again; the hard casts throw ClassCastException if the layout has another view type at
     * either id.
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
