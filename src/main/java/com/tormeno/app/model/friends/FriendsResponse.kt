/*
 * Holds one friend entry decoded by Gson from the keys named in SerializedName and passed between
 * Android components as a Parcelable. The parcel constructor must read fields in exactly the order
 * writeToParcel writes them. createdAt and typeFriends are never written, so a copy rebuilt
 * through CREATOR has createdAt null and typeFriends DIVIDER.
 */
package com.tormeno.app.model.friends

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.tormeno.app.model.reward.Picture

class FriendsResponse() : Parcelable {

    @SerializedName("createdAt")
    val createdAt: String? = null

    /**
     * Carries no SerializedName key and starts as DIVIDER; since it is not parceled, any other
     * value set on it is lost in a parcel round trip.
     */
    var typeFriends: TypeFriends = TypeFriends.DIVIDER

    @SerializedName("id")
    var id: String? = null

    @SerializedName("name")
    var name: String? = null

    @SerializedName("avatar")
    var avatar: Picture? = null

    @SerializedName("calories")
    var calories: Long? = null

    @SerializedName("steps")
    var steps: Int? = null

    @SerializedName("coins")
    var coins: Int? = null

    @SerializedName("endedAt")
    var endedAt: String? = null

    @SerializedName("endOfDayAt")
    var endOfDayAt: String? = null

    constructor(parcel: Parcel) : this() {
        id = parcel.readString()
        name = parcel.readString()
        avatar = parcel.readParcelable(Picture::class.java.classLoader)
        // calories is written as a Long by writeValue, so readValue returns a Long and the cast
        // keeps it; a null calories reads back as null.
        calories = parcel.readValue(Int::class.java.classLoader) as? Long
        steps = parcel.readValue(Int::class.java.classLoader) as? Int
        coins = parcel.readValue(Int::class.java.classLoader) as? Int
        endedAt = parcel.readString()
        endOfDayAt = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeParcelable(avatar, flags)
        parcel.writeValue(calories)
        parcel.writeValue(steps)
        parcel.writeValue(coins)
        parcel.writeString(endedAt)
        parcel.writeString(endOfDayAt)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * CREATOR is the name Android looks up to rebuild instances; newArray returns an array of the
     * requested size filled with nulls.
     */
    companion object CREATOR : Parcelable.Creator<FriendsResponse> {
        override fun createFromParcel(parcel: Parcel): FriendsResponse {
            return FriendsResponse(parcel)
        }

        override fun newArray(size: Int): Array<FriendsResponse?> {
            return arrayOfNulls(size)
        }
    }
}
