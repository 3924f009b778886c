/*
 * Maps a JSON object with keys one, two, three and summary, each parsed by Gson into
 * StatisticsModel.
 */
package com.tormeno.app.model.statistics

import com.google.gson.annotations.SerializedName

data class StatisticsMonth(
    @SerializedName("one")
    val one: StatisticsModel,
    @SerializedName("two")
    val two: StatisticsModel,
    @SerializedName("three")
    val three: StatisticsModel,
    @SerializedName("summary")
    val summary: StatisticsModel
)
