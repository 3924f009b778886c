/*
 * Competition data mapped from JSON by Gson that can also be passed between Android components as
 * a Parcelable. Every field is nullable with a null default, so missing JSON keys leave it null.
 * The secondary constructor rebuilds an instance by reading values in the order writeToParcel
 * writes them, and CREATOR hands that constructor to the framework.
 */
package com.tormeno.app.model.reward

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class CompetitionResponse(
	@SerializedName("owner") val owner: Boolean? = null,
	@SerializedName("cost") val cost: Int? = null,
	@SerializedName("feePercentage") val feePercentage: Int? = null,
	@SerializedName("joined") val joined: Boolean? = null,
	@SerializedName("invited") val invited: Boolean? = null,
	@SerializedName("calories") val calories: Long? = null,
	@SerializedName("endAt") val endAt: String? = null,
	@SerializedName("picture") val picture: Picture? = null,
	@SerializedName("name") val name: String? = null,
	@SerializedName("id") val id: String? = null,
	@SerializedName("startAt") val startAt: String? = null,
	@SerializedName("participants") val participants: Int? = null,
	@SerializedName("status") val status: String? = null,
	@SerializedName("steps") val steps: Int? = null
) : Parcelable {
	/**
	 * Reads must mirror the write order field by field, because reordering either side shifts
	 * every later value. readValue restores null boxed values, and the as? casts yield null on a
	 * type mismatch instead of throwing.
	 */
	constructor(parcel: Parcel) : this(
		parcel.readValue(Boolean::class.java.classLoader) as? Boolean,
		parcel.readValue(Int::class.java.classLoader) as? Int,
		parcel.readValue(Int::class.java.classLoader) as? Int,
		parcel.readValue(Boolean::class.java.classLoader) as? Boolean,
		parcel.readValue(Boolean::class.java.classLoader) as? Boolean,
		parcel.readValue(Int::class.java.classLoader) as? Long,
		parcel.readString(),
		parcel.readParcelable(Picture::class.java.classLoader),
		parcel.readString(),
		parcel.readString(),
		parcel.readString(),
		parcel.readValue(Int::class.java.classLoader) as? Int,
		parcel.readString(),
		parcel.readValue(Int::class.java.classLoader) as? Int
	) {
	}

	/**
	 * Boxed numbers and booleans go through writeValue, which writes a type tag so that null
	 * survives the round trip.
	 */
	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeValue(owner)
		parcel.writeValue(cost)
		parcel.writeValue(feePercentage)
		parcel.writeValue(joined)
		parcel.writeValue(invited)
		parcel.writeValue(calories)
		parcel.writeString(endAt)
		parcel.writeParcelable(picture, flags)
		parcel.writeString(name)
		parcel.writeString(id)
		parcel.writeString(startAt)
		parcel.writeValue(participants)
		parcel.writeString(status)
		parcel.writeValue(steps)
	}

	/**
	 * 0 declares that the flattened contents hold no file descriptors.
	 */
	override fun describeContents(): Int {
		return 0
	}

	/**
	 * Named CREATOR so that the framework finds it as the static field it looks up when
	 * unparcelling.
	 */
	companion object CREATOR : Parcelable.Creator<CompetitionResponse> {
		override fun createFromParcel(parcel: Parcel): CompetitionResponse {
			return CompetitionResponse(parcel)
		}

		/**
		 * The slots are left null for the caller to fill.
		 */
		override fun newArray(size: Int): Array<CompetitionResponse?> {
			return arrayOfNulls(size)
		}
	}
}
