/*
 * Shows participants in a RecyclerView: lists handed to this ListAdapter are diffed with
 * ParticipantsDiffCallback, and each row is inflated from item_participants_contest and bound by
 * ParticipantsViewHolder to the ParticipantsItem at its position.
 */
package com.tormeno.app.scene.home.main_container.awards.competition.detail.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.tormeno.app.R
import com.tormeno.app.model.participants.ParticipantsItem
import com.tormeno.core.extension.inflate

class ParticipantsAdapter :
    ListAdapter<ParticipantsItem, ParticipantsViewHolder>(ParticipantsDiffCallback()) {

    interface Listener

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ParticipantsViewHolder {
        return ParticipantsViewHolder(parent.inflate(R.layout.item_participants_contest))
    }

    override fun onBindViewHolder(holder: ParticipantsViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
    }
}
