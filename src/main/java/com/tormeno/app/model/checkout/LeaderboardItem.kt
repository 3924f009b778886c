/*
 * One leaderboard row parsed by Gson. The name, id and place fields are declared non-null, while
 * avatar, calories and balance may be null.
 */
package com.tormeno.app.model.checkout

import com.google.gson.annotations.SerializedName
import com.tormeno.app.model.profile.Avatar

data class LeaderboardItem(

	@field:SerializedName("name")
	var name: String,

	@field:SerializedName("avatar")
	var avatar: Avatar? = null,

	@field:SerializedName("id")
	var id: String,

	@field:SerializedName("calories")
	var calories: Long? = null,

	@field:SerializedName("place")
	var place: Int,

	@field:SerializedName("balance")
	var balance: Long? = null
)
