/*
 * Gson model for a "coordinates" list whose entries and the list itself may be null.
 */
package com.tormeno.app.di.module.home

import com.google.gson.annotations.SerializedName

data class Coordinates(
	@SerializedName("coordinates")
	val coord: List<CoordinatesItem?>? = null
)
