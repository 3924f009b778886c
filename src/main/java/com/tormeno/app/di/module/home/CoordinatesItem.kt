/*
 * Gson model of one point whose latitude and longitude are nullable and null by default.
 */
package com.tormeno.app.di.module.home

import com.google.gson.annotations.SerializedName

data class CoordinatesItem(
	@SerializedName("lat")
	val lat: Double? = null,

	@SerializedName("lon")
	val lon: Double? = null
)
