package com.tormeno.app.scene.home.dialog

import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.tormeno.app.R

/**
 * Asks to confirm an action; without a title and message it asks about removing a member.
 * The no-argument form is the one the system restores after recreation; its buttons only close it.
 */
class RemoveMemberConfirmationDialog(
    private val title: String? = null,
    private val message: String? = null,
    private val onOkMethod: () -> Unit = {},
    private val onCancelMethod: () -> Unit = {}
) : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(title ?: getString(R.string.remove_member_title))
            .setMessage(message ?: getString(R.string.remove_member_message))
            .setPositiveButton(android.R.string.ok) { _, _ -> onOkMethod() }
            .setNegativeButton(R.string.cancel) { _, _ -> onCancelMethod() }
            .create()
}
