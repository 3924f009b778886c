package com.tormeno.app.model.checkout

import com.google.gson.annotations.SerializedName

/**
 * One order line: a good and how many of it.
 */
class CheckoutItem {
    @SerializedName("id")
    var id: String? = null

    @SerializedName("quantity")
    var quantity: Int = 0
}
