/*
 * Wraps a news entry (n), a user entry (uw) or both, together with a creation time. Each nested
 * object is parcelled behind a 0/1 presence flag, and the createdAt string is written last.
 */
package com.tormeno.app.model.news

import android.os.Parcel
import android.os.Parcelable

data class NewsItemResponse(
    val n: NewItem? = null,
    val uw: UserNewsItem? = null,
    val createdAt: String? = null
) : Parcelable {
    /**
     * Mirrors writeToParcel, reading each flag first so that only a nonzero flag makes the nested
     * creator consume that object's fields.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt().takeIf { it != 0 }?.let { NewItem.createFromParcel(parcel) },
        parcel.readInt().takeIf { it != 0 }?.let { UserNewsItem.createFromParcel(parcel) },
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (n == null){
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Because n is a val, the null check smart-casts it and allows a direct call.
            n.writeToParcel(parcel, flags)
        }
        if (uw == null){
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            uw.writeToParcel(parcel, flags)
        }
        parcel.writeString(createdAt)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<NewsItemResponse> {
        override fun createFromParcel(parcel: Parcel): NewsItemResponse {
            return NewsItemResponse(parcel)
        }

        override fun newArray(size: Int): Array<NewsItemResponse?> {
            return arrayOfNulls(size)
        }
    }
}
