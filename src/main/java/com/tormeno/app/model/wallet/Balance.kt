package com.tormeno.app.model.wallet

import com.google.gson.annotations.SerializedName

/**
 * The wallet's balance, in thousandths of a coin.
 */
data class Balance(
    @SerializedName("current")
    val current: Long? = null
)
