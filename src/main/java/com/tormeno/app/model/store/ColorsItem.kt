package com.tormeno.app.model.store

import com.google.gson.annotations.SerializedName

/**
 * A colour a good comes in.
 */
class ColorsItem {
    @SerializedName("id")
    var id: String? = null

    @SerializedName("name")
    var name: String? = null
}
