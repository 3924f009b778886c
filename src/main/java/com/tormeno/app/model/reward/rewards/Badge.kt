/*
 * Trophy picture set that Gson fills from JSON and that can be carried between Android components
 * as a Parcelable of four nullable strings.
 */
package com.tormeno.app.model.reward.rewards

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * A trophy's pictures: thumbnails and 3D models for the waiting and the reached state.
 */
data class Badge(
    @SerializedName("waitingThumb")
    val waitingThumb: String? = null,
    @SerializedName("reachedThumb")
    val reachedThumb: String? = null,
    @SerializedName("waitingSFB")
    val waitingSFB: String? = null,
    @SerializedName("reachedSFB")
    val reachedSFB: String? = null
) : Parcelable {
    /**
     * Reads the strings in exactly the order writeToParcel writes them. If only one side were
     * reordered, values would land in the wrong fields, for example a reached thumbnail ending up
     * in waitingThumb.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(waitingThumb)
        parcel.writeString(reachedThumb)
        parcel.writeString(waitingSFB)
        parcel.writeString(reachedSFB)
    }

    override fun describeContents(): Int = 0

    /**
     * Android looks up this object by the name CREATOR when it rebuilds badges from a parcel.
     */
    companion object CREATOR : Parcelable.Creator<Badge> {
        override fun createFromParcel(parcel: Parcel): Badge = Badge(parcel)

        override fun newArray(size: Int): Array<Badge?> = arrayOfNulls(size)
    }
}
