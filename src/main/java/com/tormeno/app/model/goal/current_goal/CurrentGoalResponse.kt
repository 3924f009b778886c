/*
 * Gson wrapper for two optional records, lastUnfinished and today; either one stays null when its
 * key is absent from the JSON.
 */
package com.tormeno.app.model.goal.current_goal

import com.google.gson.annotations.SerializedName

data class CurrentGoalResponse(
    @SerializedName("lastUnfinished")
    val lastUnfinished: LastUnfinished? = null,
    @SerializedName("today")
    val today: Today? = null
)
