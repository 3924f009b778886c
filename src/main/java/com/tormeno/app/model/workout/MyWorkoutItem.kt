/*
 * Holds one workout record that Gson fills from the annotated JSON keys, and passes it between
 * Android components as a Parcelable. writeToParcel and CREATOR.createFromParcel must stay in
 * lockstep: fields go out and come back in one fixed order, so adding or reordering a field means
 * changing both. The user profile is skipped by Gson through @Transient but still travels in the
 * parcel.
 */
package com.tormeno.app.model.workout

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.tormeno.app.model.profile.ProfileResponse

data class MyWorkoutItem(

    @field:SerializedName("steps") var steps: Int? = null,
    @field:SerializedName("coins") var coins: Int? = null,
    @field:SerializedName("coordinates") var coordinates: String? = null,
    @field:SerializedName("startedAt") var startedAt: String? = null,
    @field:SerializedName("id") var id: String,
    @field:SerializedName("endedAt") var endedAt: String? = null,
    @field:SerializedName("calories") var calories: Int? = null,
    @field:SerializedName("endOfDayAt") var endOfDayAt: String? = null,
    @field:SerializedName("winnersQuantity") var winnersQuantity: Int? = null,

    @field:SerializedName("winner") var winner: Boolean? = null,

    @Transient
    var user: ProfileResponse? = null

) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MyWorkoutItem> = object : Parcelable.Creator<MyWorkoutItem> {
            // Reads values back in exactly the order writeToParcel wrote them. Each nullable
            // number comes after a presence flag, and a 0 flag means null with no value after it.
            override fun createFromParcel(`in`: Parcel): MyWorkoutItem {
                return MyWorkoutItem(
                    if (`in`.readInt() == 0) null else `in`.readInt(),
                    if (`in`.readInt() == 0) null else `in`.readInt(),
                    `in`.readString(),
                    `in`.readString(),
                    `in`.readString(),
                    `in`.readString(),
                    if (`in`.readInt() == 0) null else `in`.readInt(),
                    `in`.readString(),
                    if (`in`.readInt() == 0) null else `in`.readInt(),
                    if (`in`.readInt() == 0) null else `in`.readInt() != 0,
                    if (`in`.readInt() == 0) null else ProfileResponse.CREATOR.createFromParcel(`in`)
                )
            }

            override fun newArray(size: Int): Array<MyWorkoutItem?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * A nullable number is written as 1 then its value, or only 0 when null: steps = 120 writes 1,
     * 120, while steps = null writes just 0. writeString carries null itself, so strings need no
     * flag.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (steps == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(steps!!)
        }
        if (coins == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(coins!!)
        }
        dest.writeString(coordinates)
        dest.writeString(startedAt)
        dest.writeString(id)
        dest.writeString(endedAt)
        if (calories == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(calories!!)
        }
        dest.writeString(endOfDayAt)
        if (winnersQuantity == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(winnersQuantity!!)
        }
        // When winner is set it takes two ints, the flag and then 1 or 0, which the reader turns
        // back into a Boolean with readInt() != 0.
        if (winner == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (winner!!) 1 else 0)
        }
        // The profile writes itself into the same Parcel after its flag, so the reader must take
        // it last through ProfileResponse.CREATOR.
        if (user == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            user!!.writeToParcel(dest, flags)
        }
    }
}
