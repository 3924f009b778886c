/*
 * Gson request body with one optional field, sent under key phone.
 */
package com.tormeno.app.model.friends

import com.google.gson.annotations.SerializedName

data class InviteFriendRequest(
    @SerializedName("phone") var phone: String? = null
)
