package com.tormeno.app.model.profile

import com.google.gson.annotations.SerializedName

/**
 * The finished mask photo.
 */
data class GetMaskResponse(
    @SerializedName("normal")
    val normal: String? = null
)
