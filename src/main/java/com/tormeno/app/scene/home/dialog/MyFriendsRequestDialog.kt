package com.tormeno.app.scene.home.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.tormeno.app.R
import com.tormeno.app.scene.home.main_container.awards.friends.USER_NAME

/**
 * A friend request the user sent to USER_NAME: cancel it, or close.
 * The no-argument form is the one the system restores after recreation; its button only closes it.
 */
class MyFriendsRequestDialog(
    private val onCancelCallback: (DialogFragment) -> Unit = {},
    private val onDismiss: (DialogFragment) -> Unit = {}
) : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.my_friend_request_title)
            .setMessage(getString(R.string.my_friend_request_message, arguments?.getString(USER_NAME).orEmpty()))
            .setNegativeButton(R.string.cancel_request) { _, _ -> onCancelCallback(this) }
            .create()

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        onDismiss(this)
    }
}
