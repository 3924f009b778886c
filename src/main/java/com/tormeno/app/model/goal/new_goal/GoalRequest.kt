/*
 * Declares the same twelve goal keys as Today, as a separate type, and Gson maps each key through
 * @SerializedName to a property of the same name.
 */
package com.tormeno.app.model.goal.new_goal

import com.google.gson.annotations.SerializedName

/**
 * Since every field defaults to null, a caller can set only the keys it needs; Gson by default
 * leaves null fields out when serializing, so unset keys do not appear in the JSON.
 */
data class GoalRequest(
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
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("calories")
    val calories: Int? = null,
    @SerializedName("userId")
    val userId: String? = null,
    @SerializedName("achievedCalories")
    val achievedCalories: Int? = null,
    @SerializedName("endsAt")
    val endsAt: String? = null,
    @SerializedName("height")
    val height: Int? = null,
    @SerializedName("updatedAt")
    val updatedAt: String? = null
)
