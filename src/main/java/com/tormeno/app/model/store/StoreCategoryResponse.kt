package com.tormeno.app.model.store

import com.google.gson.annotations.SerializedName

/**
 * A category of goods in the store.
 */
data class StoreCategoryResponse(
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("name")
    val name: String? = null
)
