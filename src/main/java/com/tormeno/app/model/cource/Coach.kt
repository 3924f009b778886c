/*
 * A coach with a name and an optional avatar, read from JSON by Gson and passed between Android
 * components as a Parcelable. writeToParcel writes the name, then an int flag and, when the flag
 * is 1, the avatar; CREATOR reads in the same order, so both must change together.
 */
package com.tormeno.app.model.cource

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.tormeno.app.model.profile.Avatar

data class Coach(
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("avatar")
    var avatar: Avatar? = null
): Parcelable {
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
        // A leading flag marks whether an avatar follows
        val avatar = this.avatar
        if (avatar == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            avatar.writeToParcel(out, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Coach> {
            override fun createFromParcel(parcel: Parcel): Coach {
                // A 0 flag yields a null avatar; any other value lets Avatar's CREATOR read the
                // bytes that follow.
                return Coach(
                    name = parcel.readString(),
                    avatar = if (parcel.readInt() == 0) null else Avatar.CREATOR.createFromParcel(
                        parcel
                    ),
                )
            }

            override fun newArray(size: Int): Array<Coach?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * The parcel carries no file descriptors, so no content flags are reported.
     */
    override fun describeContents() = 0

}
