/*
 * Trophy model that Gson builds from JSON and that can be parcelled together with its nested
 * Badge.
 */
package com.tormeno.app.model.reward.rewards

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * A trophy of the user. status is "waiting" until it is reached.
 */
data class RewardsResponse(
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("description")
    val description: String? = null,
    @SerializedName("status")
    val status: String? = null,
    @SerializedName("badge")
    val badge: Badge? = null
) : Parcelable {
    /**
     * The field order must mirror writeToParcel. The badge is read with Badge's class loader so
     * its CREATOR can be found, and a badge written as null reads back as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readParcelable(Badge::class.java.classLoader)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(description)
        parcel.writeString(status)
        // The flags are passed through unchanged to the nested badge.
        parcel.writeParcelable(badge, flags)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<RewardsResponse> {
        override fun createFromParcel(parcel: Parcel): RewardsResponse = RewardsResponse(parcel)

        override fun newArray(size: Int): Array<RewardsResponse?> = arrayOfNulls(size)
    }
}
