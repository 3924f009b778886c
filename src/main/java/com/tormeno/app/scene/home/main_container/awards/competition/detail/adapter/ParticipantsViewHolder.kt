/*
 * Binds one participant row: the avatar and name views are looked up once when the holder is
 * built, then each bind loads the avatar with Glide and sets the name text.
 */
package com.tormeno.app.scene.home.main_container.awards.competition.detail.adapter

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.android.material.textview.MaterialTextView
import com.tormeno.app.R
import com.tormeno.app.model.participants.ParticipantsItem

class ParticipantsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val imgAvatar = itemView.findViewById<AppCompatImageView>(R.id.imgAvatar)
    private val tvParticipantName = itemView.findViewById<MaterialTextView>(R.id.tvParticipantName)

    fun bind(data: ParticipantsItem) {
        Glide.with(itemView.context)
            // The "///" separator is stripped to join the host with the relative avatar path
            .load("https://stage.api.service.example///${data.avatar?.normal}".replace("///","") )
            .placeholder(R.drawable.ic_good_mood_emoticon)
            .into(imgAvatar)
        tvParticipantName.text=data.name

    }
}
