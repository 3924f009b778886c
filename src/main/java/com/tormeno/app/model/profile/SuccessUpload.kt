/*
 * Holds an optional lastPhotoDate string that Gson fills from JSON.
 */
package com.tormeno.app.model.profile

import com.google.gson.annotations.SerializedName

data class SuccessUpload(
    @SerializedName("lastPhotoDate")
    val lastPhotoDate: String? = null
)
