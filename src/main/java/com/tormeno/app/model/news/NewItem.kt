/*
 * Carries one news entry (text, picture, timestamps and video data) and flattens it to and from an
 * Android Parcel so it can travel inside Intents or Bundles. The Parcel constructor and
 * writeToParcel must handle the same fields in the same order. The nested video and videoCover are
 * each preceded by an int flag, which is 0 when the object is absent and 1 when it is present.
 */
package com.tormeno.app.model.news

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.tormeno.app.model.cource.Video
import com.tormeno.app.model.profile.Avatar
import com.tormeno.app.model.reward.Picture

data class NewItem(
    val text: String? = null,
    val picture: Picture? = null,
    val createdAt: String? = null,
    val title: String? = null,
    val id: String? = null,
    val videoURL: String? = null,
    @SerializedName("video")
    var video: Video? = null,
    @SerializedName("videoCover")
    var videoCover: Avatar? = null
) : Parcelable {
    /**
     * Reads the fields back in exactly the order writeToParcel writes them, and a nonzero flag
     * means the Video or Avatar body follows.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readParcelable(NewItem::class.java.classLoader),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt().takeIf { it != 0 }?.let { Video.CREATOR.createFromParcel(parcel) },
        parcel.readInt().takeIf { it != 0 }?.let { Avatar.CREATOR.createFromParcel(parcel) }) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(text)
        parcel.writeParcelable(picture, flags)
        parcel.writeString(createdAt)
        parcel.writeString(title)
        parcel.writeString(id)
        parcel.writeString(videoURL)
        // The flag lets a null video come back as null, because the reader only reads a Video body
        // after it sees a 1.
        if (video == null){
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            video?.writeToParcel(parcel, flags)
        }
        if (videoCover == null){
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            videoCover?.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<NewItem> {
        override fun createFromParcel(parcel: Parcel): NewItem {
            return NewItem(parcel)
        }

        override fun newArray(size: Int): Array<NewItem?> {
            return arrayOfNulls(size)
        }
    }
}
