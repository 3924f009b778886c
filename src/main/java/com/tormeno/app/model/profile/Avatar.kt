package com.tormeno.app.model.profile

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * An image in its three sizes, filled in by Gson or field by field. Written inline by its holders, which
 * read it back through CREATOR.
 */
data class Avatar(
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

    companion object CREATOR : Parcelable.Creator<Avatar> {
        override fun createFromParcel(parcel: Parcel): Avatar = Avatar(parcel)

        override fun newArray(size: Int): Array<Avatar?> = arrayOfNulls(size)
    }
}
