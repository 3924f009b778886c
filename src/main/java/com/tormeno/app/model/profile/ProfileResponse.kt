/*
 * Holds a user profile that Gson fills from the JSON keys named in each SerializedName, and lets
 * it be passed between Android components as a Parcelable. writeToParcel writes the fields in
 * declaration order, and the parcel constructor, reached through CREATOR, reads them back in that
 * same order. Strings are written directly. Each nullable Boolean, Int, Long and Avatar is first
 * given an int presence flag.
 */
package com.tormeno.app.model.profile

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ProfileResponse(
    @SerializedName("createdAt")
    val createdAt: String? = null,
    @SerializedName("role")
    val role: String? = null,
    @SerializedName("isCoach")
    val isCoach: Boolean? = null,
    @SerializedName("referralCode")
    val referralCode: String? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("walletNumber")
    val walletNumber: String? = null,
    @SerializedName("gender")
    val gender: String? = null,
    @SerializedName("weight")
    val weight: Int? = null,
    @SerializedName("edcAddress")
    val edcAddress: String? = null,
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("avatar")
    val avatar: Avatar? = null,
    @SerializedName("email")
    val email: String? = null,
    @SerializedName("height")
    val height: Int? = null,
    @SerializedName("calories")
    val calories: Long? = null,
    @SerializedName("coins")
    val coins: Int? = null,
    @SerializedName("phone")
    val phone: String? = null,
    @SerializedName("proEndsAt")
    val proEndsAt: String? = null,
) : Parcelable {
    // Nullable values are preceded by a presence flag (0 = null)
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else Avatar.CREATOR.createFromParcel(parcel),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readLong(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
    ) {
    }

    /**
     * Parcel stores values by position with no keys, so this order must match the reading
     * constructor exactly; one mismatch shifts every later read.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(createdAt)
        parcel.writeString(role)
        // When isCoach is present it takes two ints: a flag of 1, then 1 for true or 0 for false.
        // A null writes only a single 0, so false stays distinct from absent.
        if (isCoach == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(if (isCoach) 1 else 0)
        }
        parcel.writeString(referralCode)
        parcel.writeString(name)
        parcel.writeString(walletNumber)
        parcel.writeString(gender)
        if (weight == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(weight)
        }
        parcel.writeString(edcAddress)
        parcel.writeString(id)
        if (avatar == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            // Avatar writes its own fields inline after the flag, and the reader passes the same
            // parcel position to Avatar.CREATOR.
            avatar.writeToParcel(parcel, flags)
        }
        parcel.writeString(email)
        if (height == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(height)
        }
        // calories is a Long, so its payload uses writeLong and readLong rather than the int
        // payload used for weight, height and coins.
        if (calories == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeLong(calories)
        }
        if (coins == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(coins)
        }
        parcel.writeString(phone)
        parcel.writeString(proEndsAt)
    }

    /**
     * Zero reports no special contents such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The object is named CREATOR because Android looks up the Parcelable.Creator by that name
     * when unparceling.
     */
    companion object CREATOR : Parcelable.Creator<ProfileResponse> {
        override fun createFromParcel(parcel: Parcel): ProfileResponse {
            return ProfileResponse(parcel)
        }

        /**
         * Every slot starts null, which matches the nullable element type.
         */
        override fun newArray(size: Int): Array<ProfileResponse?> {
            return arrayOfNulls(size)
        }
    }
}
