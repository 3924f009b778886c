package com.tormeno.app.model.reward

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * An image in its three sizes, filled in by Gson or field by field.
 */
data class Picture(
    @SerializedName("normal")
    var normal: String? = null,
    @SerializedName("thumb")
    var thumb: String? = null,
    @SerializedName("tiny")
    var tiny: String? = null,
    @SerializedName("id")
    var id: String? = null,
    @SerializedName("type")
    var type: String? = null
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(normal)
        parcel.writeString(thumb)
        parcel.writeString(tiny)
        parcel.writeString(id)
        parcel.writeString(type)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Picture> {
        override fun createFromParcel(parcel: Parcel): Picture = Picture(parcel)

        override fun newArray(size: Int): Array<Picture?> = arrayOfNulls(size)
    }
}
