package com.tormeno.app.model.reward.members

import com.google.gson.annotations.SerializedName
import com.tormeno.app.model.reward.Picture

/**
 * A user found for, or added to, a new contest. Equal by value, so lists find a user again.
 */
data class NewContestParticipantResponse(
    @SerializedName("id")
    var id: String? = null,
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("avatar")
    var avatar: Picture? = null
)
