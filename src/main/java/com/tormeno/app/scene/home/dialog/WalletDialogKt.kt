/*
 * Creates a WalletDialog with one history entry stored as a Parcelable argument; KEY must equal
 * the literal key WalletDialog.onViewCreated reads.
 */
@file:JvmName("WalletDialogKt")

package com.tormeno.app.scene.home.dialog

import android.content.Context
import android.os.Bundle
import com.tormeno.app.model.wallet.HistoryItem

private const val KEY = "historyItem"

fun Context.walletDialogFragment(historyItem: HistoryItem): WalletDialog {
    val frag = WalletDialog()
    val args = Bundle()
    args.putParcelable(KEY, historyItem)
    frag.arguments = args
    return frag
}
