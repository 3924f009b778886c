/*
 * Gson fills result, signupToken and token from matching JSON keys; any missing key leaves its
 * property null.
 */
package com.tormeno.app.model.auth

import com.google.gson.annotations.SerializedName

data class SmsVerifyResponse(
    @SerializedName("result")
    val result: String? = null,
    @SerializedName("signupToken")
    val signupToken: String? = null,
    @SerializedName("token")
    val token: String? = null
)
