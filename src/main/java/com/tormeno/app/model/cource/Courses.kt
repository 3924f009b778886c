/*
 * Holds one course record that Gson fills from JSON by its SerializedName keys, and lets it pass
 * between Android components as a Parcelable. writeToParcel and CREATOR.createFromParcel must
 * handle the fields in the same order. Nullable numbers, booleans and the nested cover and coach
 * objects are each preceded by an int flag, 0 for null and 1 for present. isMy is marked
 * @Transient, so Gson skips it, yet it is still written to and read from the parcel.
 */
package com.tormeno.app.model.cource

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.tormeno.app.model.profile.Avatar

data class Courses(

    @SerializedName("cover")
    var cover: Avatar? = null,

    @SerializedName("price")
    var price: Int? = null,

    @SerializedName("id")
    var id: String,

    @SerializedName("name")
    var name: String? = null,

    @SerializedName("desc")
    var desc: String? = null,

    @SerializedName("coach")
    var coach: Coach? = null,

    @SerializedName("createdAt")
    var createdAt: String? = null,

    @SerializedName("categoryName")
    var categoryName: String? = null,

    @SerializedName("videosQuantity")
    var videosQuantity: Int? = null,

    @SerializedName("videosDuration")
    var videosDuration: Int? = null,

    @SerializedName("bought")
    var bought: Boolean? = null,

    @Transient
    var isMy: Boolean? = false
) : Parcelable {

    /**
     * Each nullable non-string field is written as a presence flag and then its value, while
     * strings rely on writeString accepting null. For example, price 500 writes 1 then 500, and a
     * null price writes only 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (cover == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The nested avatar writes its fields inline here, and createFromParcel reads them
            // back with Avatar.CREATOR at the same position.
            cover!!.writeToParcel(parcel, flags)
        }
        if (price == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(price!!)
        }
        // id is non-null in the constructor, so the reader asserts it with !! and has no presence
        // flag to check.
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(desc)
        if (coach == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            coach!!.writeToParcel(parcel, flags)
        }
        parcel.writeString(createdAt)
        parcel.writeString(categoryName)
        if (videosQuantity == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(videosQuantity!!)
        }
        if (videosDuration == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(videosDuration!!)
        }
        if (bought == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // After the presence flag, a boolean is stored as int 1 or 0, so bought=false writes 1
            // then 0.
            parcel.writeInt(if (bought!!) 1 else 0)
        }
        if (isMy == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isMy!!) 1 else 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Courses> {
            // Values are read in constructor-argument order, which matches the write order.
            // Reordering either side would shift every later read onto the wrong field.
            override fun createFromParcel(parcel: Parcel): Courses {
                return Courses(
                    if (parcel.readInt() == 0) null else Avatar.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else Coach.CREATOR.createFromParcel(parcel),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0
                )
            }

            // Parcelable.Creator requires this to build typed arrays, and its entries start as
            // null.
            override fun newArray(size: Int): Array<Courses?> {
                return arrayOfNulls(size)
            }
        }
    }
}
