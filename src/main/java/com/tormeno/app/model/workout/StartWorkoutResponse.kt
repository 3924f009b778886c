/*
 * Carries the server's reply to starting a workout, as Gson maps it from the annotated keys; every
 * field defaults to null, so any key that is absent stays null.
 */
package com.tormeno.app.model.workout

import com.google.gson.annotations.SerializedName

data class StartWorkoutResponse(
    @field:SerializedName("coins") val coins: Int? = null,
    @field:SerializedName("startedAt") val startedAt: String? = null,
    @field:SerializedName("endedAt") val endedAt: String? = null,
    @field:SerializedName("id") val id: String? = null,
    @field:SerializedName("calories") val calories: Int? = null,
    @field:SerializedName("coordinates") val coordinates: String? = null,
    @field:SerializedName("steps") val steps: Int? = null
)
