/*
 * Maps a JSON object of seven keys, a summary plus six time-named keys, each parsed into
 * StatisticsModel.
 */
package com.tormeno.app.model.statistics

import com.google.gson.annotations.SerializedName

/**
 * Field order is not clock order; Gson binds each one by its SerializedName key, not position.
 */
data class StatisticsDay(
    @SerializedName("summary")
    val summary: StatisticsModel,
    @SerializedName("fourPM")
    val fourPM: StatisticsModel,
    @SerializedName("eightAM")
    val eightAM: StatisticsModel,
    @SerializedName("fourAM")
    val fourAM: StatisticsModel,
    @SerializedName("midnight")
    val midnight: StatisticsModel,
    @SerializedName("midday")
    val midday: StatisticsModel,
    @SerializedName("eightPM")
    val eightPM: StatisticsModel
)
