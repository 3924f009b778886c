/*
 * A Parcelable holding a single string. writeToParcel stores name and the Parcel constructor reads
 * it back, null included, so goods lists inside HistoryData survive being parcelled.
 */
package com.tormeno.app.model.wallet

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * A good bought in a wallet operation.
 */
data class HistoryGoodsItem(
    @SerializedName("name")
    val name: String? = null
) : Parcelable {
    constructor(parcel: Parcel) : this(parcel.readString())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
    }

    override fun describeContents(): Int = 0

    /**
     * This is the CREATOR that HistoryData passes to createTypedArrayList to rebuild each item.
     */
    companion object CREATOR : Parcelable.Creator<HistoryGoodsItem> {
        override fun createFromParcel(parcel: Parcel): HistoryGoodsItem = HistoryGoodsItem(parcel)

        override fun newArray(size: Int): Array<HistoryGoodsItem?> = arrayOfNulls(size)
    }
}
