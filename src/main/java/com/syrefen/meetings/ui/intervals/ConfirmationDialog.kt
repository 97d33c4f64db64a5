/*
 * Shows a confirmation dialog for closing the intervals screen: the discard button runs the given
 * action, while cancel only dismisses it.
 */
package com.syrefen.meetings.ui.intervals

import android.content.Context
import com.syrefen.R
import com.syrefen.meetings.ui.ConfirmationDialogs
import com.google.android.material.dialog.MaterialAlertDialogBuilder as DialogView

class ConfirmationDialog : ConfirmationDialogs {
    override fun Context.show(action: () -> Unit) {
        val dialog = DialogView(this, 0)
        dialog.setTitle(R.string.meetings_intervals_close_confirmation_title)
        dialog.setMessage(R.string.meetings_intervals_close_confirmation_body)

        // The action runs only on discard; dismissing the dialog any other way does nothing.
        dialog.setPositiveButton(R.string.meetings_intervals_close_confirmation_discard) { _, _ ->
            action()
        }
        dialog.setNegativeButton(R.string.cancel, null)
        dialog.create().show()
    }
}
