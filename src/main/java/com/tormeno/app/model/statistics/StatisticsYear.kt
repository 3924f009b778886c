package com.tormeno.app.model.statistics

import com.google.gson.annotations.SerializedName

/**
 * One entry per month of the current year plus the year's summary. A month may be absent.
 */
data class StatisticsYear(
    @SerializedName("jan")
    val jan: StatisticsModel? = null,
    @SerializedName("feb")
    val feb: StatisticsModel? = null,
    @SerializedName("mar")
    val mar: StatisticsModel? = null,
    @SerializedName("apr")
    val apr: StatisticsModel? = null,
    @SerializedName("may")
    val may: StatisticsModel? = null,
    @SerializedName("jun")
    val jun: StatisticsModel? = null,
    @SerializedName("jul")
    val jul: StatisticsModel? = null,
    @SerializedName("aug")
    val aug: StatisticsModel? = null,
    @SerializedName("sep")
    val sep: StatisticsModel? = null,
    @SerializedName("oct")
    val oct: StatisticsModel? = null,
    @SerializedName("nov")
    val nov: StatisticsModel? = null,
    @SerializedName("dec")
    val dec: StatisticsModel? = null,
    @SerializedName("summary")
    val summary: StatisticsModel? = null
)
