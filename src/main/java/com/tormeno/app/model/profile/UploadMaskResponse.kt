/*
 * Holds an optional id string that Gson maps from JSON.
 */
package com.tormeno.app.model.profile

import com.google.gson.annotations.SerializedName

data class UploadMaskResponse(
    @SerializedName("id")
    val id: String? = null
)
