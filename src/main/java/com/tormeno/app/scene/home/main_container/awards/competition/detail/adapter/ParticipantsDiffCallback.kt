package com.tormeno.app.scene.home.main_container.awards.competition.detail.adapter

import androidx.recyclerview.widget.DiffUtil
import com.tormeno.app.model.participants.ParticipantsItem

/**
 * Rows are the same participant when their ids match; their contents when the items are equal.
 */
class ParticipantsDiffCallback : DiffUtil.ItemCallback<ParticipantsItem>() {

    override fun areItemsTheSame(oldItem: ParticipantsItem, newItem: ParticipantsItem): Boolean =
        oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: ParticipantsItem, newItem: ParticipantsItem): Boolean =
        oldItem == newItem
}
