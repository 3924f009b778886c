package com.tormeno.app.model.store

import com.google.gson.annotations.SerializedName

/**
 * A photo of a good in its three sizes.
 */
class PhotosItem {
    @SerializedName("normal")
    var normal: String? = null

    @SerializedName("thumb")
    var thumb: String? = null

    @SerializedName("tiny")
    var tiny: String? = null

    @SerializedName("id")
    var id: String? = null

    @SerializedName("type")
    var type: String? = null
}
