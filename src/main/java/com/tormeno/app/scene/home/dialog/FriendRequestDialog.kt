package com.tormeno.app.scene.home.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.tormeno.app.R
import com.tormeno.app.scene.home.main_container.awards.friends.USER_NAME

/**
 * A friend request sent to the user by USER_NAME: accept, decline, or close without an answer.
 * The no-argument form is the one the system restores after recreation; its buttons only close it.
 */
class FriendRequestDialog(
    private val onSuccessCallback: (DialogFragment) -> Unit = {},
    private val onCancelCallback: (DialogFragment) -> Unit = {},
    private val onDismiss: (DialogFragment) -> Unit = {}
) : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.friend_request_title)
            .setMessage(getString(R.string.friend_request_message, arguments?.getString(USER_NAME).orEmpty()))
            .setPositiveButton(R.string.accept) { _, _ -> onSuccessCallback(this) }
            .setNegativeButton(R.string.decline) { _, _ -> onCancelCallback(this) }
            .create()

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        onDismiss(this)
    }
}
