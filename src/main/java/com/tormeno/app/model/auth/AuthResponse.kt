/*
 * Gson fills the "token" JSON key here, leaving null when absent.
 */
package com.tormeno.app.model.auth

import com.google.gson.annotations.SerializedName

data class AuthResponse(
    @SerializedName("token")
    val token: String? = null
)
