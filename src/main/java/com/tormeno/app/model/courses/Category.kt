/*
 * Represents a course category that Gson reads from JSON and that is passed between Android
 * components as a Parcelable; writeToParcel and CREATOR must handle the fields in the same order:
 * name, then order, then id.
 */
package com.tormeno.app.model.courses

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Category(

		@SerializedName("name")
		var name: String? = null,

		@SerializedName("order")
		var order: Int? = null,

		@SerializedName("id")
		var id: String
) : Parcelable {

    // Nullable values are preceded by a presence flag (0 = null, 1 = value follows)
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(name)
        // For example, an order of 5 writes 1 and then 5, while a null order writes only 0.
        order?.let { writeInt(1); writeInt(it) } ?: writeInt(0)
        writeString(id)
    }

    override fun describeContents() = 0

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<Category> = object : Parcelable.Creator<Category> {

            override fun createFromParcel(parcel: Parcel): Category {
                // Fields are read back in write order, and the !! on id throws if the parcel holds
                // a null string there.
                return Category(
                        name = parcel.readString(),
                        order = if (parcel.readInt() == 0) null else parcel.readInt(),
                        id = parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<Category?> {
                return arrayOfNulls(size)
            }

        }
    }
}
