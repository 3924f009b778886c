/*
 * Holds one entry with the same fields as FriendsResponse plus startedAt, decoded by Gson from the
 * SerializedName keys and passed between Android components as a Parcelable. Unlike
 * FriendsResponse, calories is an Int here. writeToParcel writes startedAt last, after endOfDayAt,
 * and the parcel constructor reads it last. Any new field must therefore be added at the same
 * position on both sides.
 */
package com.tormeno.app.model.friends

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.tormeno.app.model.reward.Picture

class WorkoutResponse() : Parcelable {

    @SerializedName("createdAt")
    val createdAt: String? = null

    @SerializedName("startedAt")
    var startedAt: String? = null

    @SerializedName("id")
    var id: String? = null

    @SerializedName("name")
    var name: String? = null

    @SerializedName("avatar")
    var avatar: Picture? = null

    @SerializedName("calories")
    var calories: Int? = null

    @SerializedName("steps")
    var steps: Int? = null

    @SerializedName("coins")
    var coins: Int? = null

    @SerializedName("endedAt")
    var endedAt: String? = null

    @SerializedName("endOfDayAt")
    var endOfDayAt: String? = null

    /**
     * Reads fields in exactly the order writeToParcel writes them, so changing one side shifts
     * every later field. createdAt is never parceled and comes back as null.
     */
    constructor(parcel: Parcel) : this() {
        id = parcel.readString()
        name = parcel.readString()
        avatar = parcel.readParcelable(Picture::class.java.classLoader)
        // writeValue stores an Int with a type tag, so readValue returns an Int and the cast
        // holds; a null value reads back as null.
        calories = parcel.readValue(Int::class.java.classLoader) as? Int
        steps = parcel.readValue(Int::class.java.classLoader) as? Int
        coins = parcel.readValue(Int::class.java.classLoader) as? Int
        endedAt = parcel.readString()
        endOfDayAt = parcel.readString()
        startedAt = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        // writeParcelable stores the class name of avatar alongside it, which is why the reader
        // passes Picture's class loader; a null avatar reads back as null.
        parcel.writeParcelable(avatar, flags)
        parcel.writeValue(calories)
        parcel.writeValue(steps)
        parcel.writeValue(coins)
        parcel.writeString(endedAt)
        parcel.writeString(endOfDayAt)
        parcel.writeString(startedAt)
    }

    /**
     * Returns 0, so no special content such as file descriptors is reported.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds this CREATOR to rebuild instances from a parcel; newArray returns an array of
     * the requested size filled with nulls.
     */
    companion object CREATOR : Parcelable.Creator<WorkoutResponse> {
        override fun createFromParcel(parcel: Parcel): WorkoutResponse {
            return WorkoutResponse(parcel)
        }

        override fun newArray(size: Int): Array<WorkoutResponse?> {
            return arrayOfNulls(size)
        }
    }
}
