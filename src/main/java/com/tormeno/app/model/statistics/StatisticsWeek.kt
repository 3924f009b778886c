/*
 * Maps a JSON object holding a summary and one StatisticsModel per weekday key, mon through sun.
 */
package com.tormeno.app.model.statistics

import com.google.gson.annotations.SerializedName

/**
 * Declared order is not weekday order; Gson binds each field by its SerializedName key.
 */
data class StatisticsWeek(
    @SerializedName("summary")
    val summary: StatisticsModel,
    @SerializedName("mon")
    val mon: StatisticsModel,
    @SerializedName("fri")
    val fri: StatisticsModel,
    @SerializedName("sun")
    val sun: StatisticsModel,
    @SerializedName("tue")
    val tue: StatisticsModel,
    @SerializedName("thu")
    val thu: StatisticsModel,
    @SerializedName("sat")
    val sat: StatisticsModel,
    @SerializedName("wed")
    val wed: StatisticsModel
)
