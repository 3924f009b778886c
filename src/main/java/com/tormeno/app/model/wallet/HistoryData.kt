package com.tormeno.app.model.wallet

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * What a wallet operation was: its kind (type), the coins moved (thousandths) and, by kind, the
 * other user, the wallet, the calories (millionths), the contest or course name or the goods bought.
 */
data class HistoryData(
    @SerializedName("type")
    val type: String? = null,
    @SerializedName("userName")
    val userName: String? = null,
    @SerializedName("calories")
    val calories: Long? = null,
    @SerializedName("walletNumber")
    val walletNumber: String? = null,
    @SerializedName("coins")
    val coins: Long? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("goods")
    val goods: List<HistoryGoodsItem?>? = null
) : Parcelable {
    // Nullable numbers are preceded by a presence flag (0 = null).
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readLong(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readLong(),
        parcel.readString(),
        parcel.createTypedArrayList(HistoryGoodsItem.CREATOR)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
        parcel.writeString(userName)
        if (calories == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeLong(calories)
        }
        parcel.writeString(walletNumber)
        if (coins == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeLong(coins)
        }
        parcel.writeString(name)
        parcel.writeTypedList(goods)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<HistoryData> {
        override fun createFromParcel(parcel: Parcel): HistoryData = HistoryData(parcel)

        override fun newArray(size: Int): Array<HistoryData?> = arrayOfNulls(size)
    }
}
