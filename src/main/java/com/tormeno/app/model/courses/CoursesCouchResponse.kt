/*
 * Describes a course as Gson reads it from JSON, including nested cover and avatar images and a
 * Category, and carries it as a Parcelable between Android components. writeToParcel flattens the
 * fields into a fixed sequence, writing each nested parcelable inline after its presence flag, and
 * CREATOR rebuilds the object by consuming that same sequence. Any field added, removed or
 * reordered on one side must change on the other, or later reads pick up the wrong values.
 */
package com.tormeno.app.model.courses

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.tormeno.app.model.profile.Avatar

data class CoursesCouchResponse(

		@SerializedName("cover")
		var cover: Avatar? = null,

		@SerializedName("price")
		var price: Int? = null,

		@SerializedName("name")
		var name: String? = null,

		@SerializedName("avatar")
		var avatar: Avatar? = null,

		@SerializedName("id")
		var id: String,

		@SerializedName("soldQuantity")
		var soldQuantity: Int? = null,

		@SerializedName("desc")
		var desc: String? = null,

		@SerializedName("category")
		var category: Category? = null,

		@SerializedName("videosQuantity")
		var videosQuantity: Int? = null
) : Parcelable {
    // Nullable values are preceded by a presence flag (0 = null, 1 = value follows)
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        // Nested objects write their own fields directly into this parcel, so their length depends
        // on their own writeToParcel and is not recorded here.
        cover?.let { writeInt(1); it.writeToParcel(this, flags) } ?: writeInt(0)
        price?.let { writeInt(1); writeInt(it) } ?: writeInt(0)
        writeString(name)
        avatar?.let { writeInt(1); it.writeToParcel(this, flags) } ?: writeInt(0)
        writeString(id)
        soldQuantity?.let { writeInt(1); writeInt(it) } ?: writeInt(0)
        writeString(desc)
        category?.let { writeInt(1); it.writeToParcel(this, flags) } ?: writeInt(0)
        videosQuantity?.let { writeInt(1); writeInt(it) } ?: writeInt(0)
    }

    override fun describeContents() = 0

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<CoursesCouchResponse> = object : Parcelable.Creator<CoursesCouchResponse> {
            override fun createFromParcel(parcel: Parcel): CoursesCouchResponse {
                // Each flag is read before its value, so a null price takes only a 0 before name,
                // while a price of 12 takes 1, then 12, before name.
                return CoursesCouchResponse(
                        cover = if (parcel.readInt() == 0) null else Avatar.CREATOR.createFromParcel(parcel),
                        price = if (parcel.readInt() == 0) null else parcel.readInt(),
                        name = parcel.readString(),
                        avatar = if (parcel.readInt() == 0) null else Avatar.CREATOR.createFromParcel(parcel),
                        id = parcel.readString()!!,
                        soldQuantity = if (parcel.readInt() == 0) null else parcel.readInt(),
                        desc = parcel.readString(),
                        category = if (parcel.readInt() == 0) null else Category.CREATOR.createFromParcel(parcel),
                        videosQuantity = if (parcel.readInt() == 0) null else parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<CoursesCouchResponse?> {
                return arrayOfNulls(size)
            }

        }

    }

}
