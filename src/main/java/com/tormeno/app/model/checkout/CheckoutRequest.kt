/*
 * Gson sets each field's JSON name from its SerializedName annotation, so a Kotlin property can be
 * renamed but the annotation values must stay as the server expects them.
 */
package com.tormeno.app.model.checkout

import com.google.gson.annotations.SerializedName

/**
 * Body of POST /v1/order: the delivery address, the sum in thousandths and the order lines.
 */
class CheckoutRequest {
    @SerializedName("firstName")
    var firstName: String? = null

    @SerializedName("lastName")
    var lastName: String? = null

    @SerializedName("phone")
    var phone: String? = null

    @SerializedName("zip")
    var zip: String? = null

    @SerializedName("address")
    var address: String? = null

    @SerializedName("city")
    var city: String? = null

    @SerializedName("state")
    var state: String? = null

    @SerializedName("country")
    var country: String? = null

    @SerializedName("sum")
    var sum: Int = 0

    /**
     * Starts as an empty list rather than null, so order lines can be added without a check; an
     * order with no lines is sent as an empty array.
     */
    @SerializedName("goods")
    var goods: ArrayList<CheckoutItem> = arrayListOf()
}
