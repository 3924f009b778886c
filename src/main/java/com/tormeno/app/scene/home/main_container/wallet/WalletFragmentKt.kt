/*
 * Holds a tag constant and an extension that returns a new WalletFragment.
 */
@file:JvmName("WalletFragmentKt")

package com.tormeno.app.scene.home.main_container.wallet

import android.content.Context

val WALLET_TAG = "WalletFragment"

fun Context.walletFragmentInstance() = WalletFragment()
