package com.tormeno.app.model.store

import com.google.gson.annotations.SerializedName

/**
 * A good of the store. price is in thousandths of a coin. count is how many of it the cart holds;
 * the server does not send it.
 */
class StoreCategoryItemResponse {
    @SerializedName("isAvailable")
    var isAvailable: Boolean? = null

    @SerializedName("description")
    var description: String? = null

    @SerializedName("id")
    var id: String? = null

    @SerializedName("name")
    var name: String? = null

    @SerializedName("price")
    var price: Int? = null

    @SerializedName("sku")
    var sku: String? = null

    @SerializedName("storeAddress")
    var storeAddress: String? = null

    @SerializedName("storeEmail")
    var storeEmail: String? = null

    @SerializedName("storeName")
    var storeName: String? = null

    @SerializedName("storePhone")
    var storePhone: String? = null

    @SerializedName("storeURL")
    var storeURL: String? = null

    @SerializedName("photos")
    var photos: MutableList<PhotosItem>? = null

    @SerializedName("colors")
    var colors: MutableList<ColorsItem>? = null

    var count: Int = 0
}
