/*
 * Three Long totals (coins, calories, steps), used as the entry type by Day, Week and Month.
 */
package com.tormeno.app.model.statistics

import com.google.gson.annotations.SerializedName

data class StatisticsModel(
    @SerializedName("coins")
    val coins: Long,
    @SerializedName("calories")
    val calories: Long,
    @SerializedName("steps")
    val steps: Long
)
