/*
 * On a click, casts host to LoginEvent, throwing for any other event, and calls its login with the
 * builder's context.
 */
package com.syrefen.auth.enterotp

import android.content.DialogInterface
import com.google.android.material.dialog.MaterialAlertDialogBuilder as DialogView

class LoginDialogListener(
    val host: OtpEvent,
    val view: DialogView
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        (host as LoginEvent).login(view.context)
    }
}
