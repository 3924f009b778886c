/*
 * Wallet operation entry that Gson parses from JSON and that is parcelable together with its
 * nested HistoryData, whose own CREATOR handles the details.
 */
package com.tormeno.app.model.wallet

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * One wallet operation. type is "plus" or "minus"; data tells what it was.
 */
data class HistoryItem(
    @SerializedName("type")
    val type: String? = null,
    @SerializedName("date")
    val date: String? = null,
    @SerializedName("data")
    val data: HistoryData? = null
) : Parcelable {
    /**
     * Reads type, date and data in the order they are written. The nested data is rebuilt with
     * HistoryData's class loader and comes back null if it was written as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readParcelable(HistoryData::class.java.classLoader)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
        parcel.writeString(date)
        parcel.writeParcelable(data, flags)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<HistoryItem> {
        override fun createFromParcel(parcel: Parcel): HistoryItem = HistoryItem(parcel)

        override fun newArray(size: Int): Array<HistoryItem?> = arrayOfNulls(size)
    }
}
