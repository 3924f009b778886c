/*
 * Holds one video course entry as Gson maps it from JSON keys; only id is required in Kotlin, and
 * every other field defaults to null when not supplied.
 */
package com.tormeno.app.model.cource

import com.google.gson.annotations.SerializedName

data class VideoCourseItem(

        @SerializedName("id")
        var id: String,

        @SerializedName("video")
        var video: Video? = null,

        @SerializedName("thumb")
        var thumb: Thumb? = null,

        @SerializedName("name")
        var name: String? = null,

        @SerializedName("desc")
        var desc: String? = null,

        @SerializedName("duration")
        var duration: Int? = null,

        @SerializedName("order")
        var order: Int? = null
)
