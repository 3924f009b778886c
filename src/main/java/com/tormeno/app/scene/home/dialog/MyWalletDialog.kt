/*
 * Shows one wallet number in a dialog. myWalletDialogFragment stores the number in the fragment's
 * arguments under WALLET_KEY, and onCreateDialog reads it back into the walletField of the
 * inflated layout, so the number is still there when the system recreates the dialog.
 */
package com.tormeno.app.scene.home.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import androidx.fragment.app.DialogFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.tormeno.app.R
import com.tormeno.app.view.profile.ProfileFieldView

private const val WALLET_KEY = "wallet"

/**
 * Shows the user's wallet number.
 */
class MyWalletDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Inflated without a parent, and setView then attaches it to the dialog.
        val view = LayoutInflater.from(requireContext()).inflate(R.layout.dialog_my_wallet, null)
        // A missing argument shows an empty field.
        view.findViewById<ProfileFieldView>(R.id.walletField).setValue(arguments?.getString(WALLET_KEY).orEmpty())
        return MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.my_wallet)
            .setView(view)
            .setPositiveButton(android.R.string.ok) { dialog, _ -> dialog.dismiss() }
            .create()
    }
}

fun myWalletDialogFragment(context: Context, wallet: String): MyWalletDialog =
    MyWalletDialog().apply {
        arguments = Bundle().apply { putString(WALLET_KEY, wallet) }
    }
