/*
 * Holds one user's record of calories, steps, coins, start and end times, avatar, name and
 * coordinates. Gson maps it from JSON through the SerializedName keys, and it can be parcelled for
 * Android. Each nullable Int is written as a 0/1 flag, followed by the value only when it is
 * present, so null and zero stay distinct. Strings and the avatar are written directly. The
 * constructor must read the fields in the same order writeToParcel writes them.
 */
package com.tormeno.app.model.news

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.tormeno.app.model.reward.Picture

data class UserNewsItem(
    @SerializedName("calories")
    var calories: Int? = null,
    @SerializedName("endedAt")
    var endedAt: String? = null,
    @SerializedName("endOfDayAt")
    var endOfDayAt: String? = null,
    @SerializedName("startedAt")
    var startedAt: String? = null,
    @SerializedName("avatar")
    var avatar: Picture? = null,
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("id")
    var id: String? = null,
    @SerializedName("coordinates")
    var coordinates: String? = null,
    @SerializedName("steps")
    var steps: Int? = null,
    @SerializedName("coins")
    var coins: Int? = null
) : Parcelable {
    /**
     * For example, steps = 0 is written as 1 then 0 and read back as 0, while steps = null is
     * written as a single 0, so takeIf yields null and no value is read.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() },
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readParcelable(UserNewsItem::class.java.classLoader),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() },
        parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() }) {

    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (calories == null){
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(calories ?: 0)
        }
        parcel.writeString(endedAt)
        parcel.writeString(endOfDayAt)
        parcel.writeString(startedAt)
        // The avatar is a Picture written with writeParcelable, which records its class so the
        // reader can find its creator through the class loader.
        parcel.writeParcelable(avatar, flags)
        parcel.writeString(name)
        parcel.writeString(id)
        parcel.writeString(coordinates)
        if (steps == null){
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(steps ?: 0)
        }
        if (coins == null){
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(coins ?: 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UserNewsItem> {
        override fun createFromParcel(parcel: Parcel): UserNewsItem {
            return UserNewsItem(parcel)
        }

        override fun newArray(size: Int): Array<UserNewsItem?> {
            return arrayOfNulls(size)
        }
    }
}
