/*
 * Gson model of one goal record holding numeric counts, timestamps kept as strings, and the
 * Boolean flags readyToBeFinalized and finished. Every parameter is nullable and defaults to null.
 * Because of that, Kotlin also generates a no-argument constructor, so a key missing from the JSON
 * leaves its property null instead of failing.
 */
package com.tormeno.app.model.goal.current_goal

import com.google.gson.annotations.SerializedName

data class LastUnfinished(
    @SerializedName("createdAt")
    val createdAt: String? = null,
    @SerializedName("readyToBeFinalized")
    val readyToBeFinalized: Boolean? = null,
    @SerializedName("achievedSteps")
    val achievedSteps: Int? = null,
    @SerializedName("weight")
    val weight: Int? = null,
    @SerializedName("finished")
    val finished: Boolean? = null,
    @SerializedName("calories")
    val calories: Int? = null,
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("endsAt")
    val endsAt: String? = null,
    @SerializedName("userId")
    val userId: String? = null,
    @SerializedName("achievedCalories")
    val achievedCalories: Int? = null,
    @SerializedName("height")
    val height: Int? = null,
    @SerializedName("updatedAt")
    val updatedAt: String? = null
)
