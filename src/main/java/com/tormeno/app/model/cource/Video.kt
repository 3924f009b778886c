/*
 * Carries the same five string keys as Thumb but is Parcelable, so it can be put into an Intent or
 * Bundle. Its fields are written and read back as plain strings in one fixed order.
 */
package com.tormeno.app.model.cource

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Video(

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
) : Parcelable {

    /**
     * writeString accepts null, so no presence flags are needed, and the order here must match
     * createFromParcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(thumb)
        parcel.writeString(tiny)
        parcel.writeString(id)
        parcel.writeString(normal)
        parcel.writeString(type)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Video> {
            // Reads the five strings back in the order they were written: thumb, tiny, id, normal,
            // type.
            override fun createFromParcel(parcel: Parcel): Video {
                return Video(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<Video?> {
                return arrayOfNulls(size)
            }
        }
    }
}
