/*
 * Plain Gson model whose nullable string fields default to null, so keys missing from the JSON
 * stay null.
 */
package com.tormeno.app.model.cource

import com.google.gson.annotations.SerializedName

data class Thumb(

    @SerializedName("thumb")
    var thumb: String? = null,

    @SerializedName("tiny")
    var tiny: String? = null,

    @SerializedName("id")
    var id: String? = null,

    @SerializedName("normal")
    var normal: String? = null,

    @SerializedName("type")
    var type: String? = null
)
