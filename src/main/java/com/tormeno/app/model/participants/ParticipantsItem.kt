package com.tormeno.app.model.participants

import com.google.gson.annotations.SerializedName
import com.tormeno.app.model.reward.Picture

/**
 * A contest participant. winner stays null until the contest is settled.
 */
data class ParticipantsItem(
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("avatar")
    val avatar: Picture? = null,
    @SerializedName("winner")
    val winner: Boolean? = null
)
