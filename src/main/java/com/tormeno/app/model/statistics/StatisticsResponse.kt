/*
 * A single date-stamped record; all fields are nullable and default to null, calories is Float
 * while coins and steps are Int.
 */
package com.tormeno.app.model.statistics

import com.google.gson.annotations.SerializedName

data class StatisticsResponse(
        @SerializedName("date")
        val date: String? = null,
        @SerializedName("coins")
        var coins: Int? = null,
        @SerializedName("calories")
        var calories: Float? = null,
        @SerializedName("steps")
        var steps: Int? = null
) {
}
