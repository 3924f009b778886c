/*
 * Gson fills "tempToken" from the JSON reply, leaving null when the key is missing.
 */
package com.tormeno.app.model.auth

import com.google.gson.annotations.SerializedName

data class PhoneAuthResponse(
    @SerializedName("tempToken")
    val tempToken: String? = null
)
