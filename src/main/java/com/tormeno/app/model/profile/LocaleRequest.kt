package com.tormeno.app.model.profile

import com.google.gson.annotations.SerializedName

/**
 * Body of PATCH /v1/profile/locale: the device language, such as "en_US".
 */
data class LocaleRequest(
    @SerializedName("locale")
    val locale: String
)
