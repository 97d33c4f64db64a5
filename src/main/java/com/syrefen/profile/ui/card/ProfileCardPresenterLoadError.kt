package com.syrefen.profile.ui.card

import androidx.room.H_2
import com.syrefen.auth.common.logininput.DialogClickListener
import logging.Logger

internal fun showLoadError(view: ProfileCardLayout, throwable: Throwable) {
    // Logs before showing the dialog; the throwable is never passed to the dialog itself.
    Logger.log("ProfileCard", 4, "Unable to load profile data", throwable)

    val context = view.context
    // Dialog builder with the error message
    val builder = H_2.k(context, "getContext(...)", context, 0, 2131952498)
    builder.setPositiveButton(2131951892, DialogClickListener(view, 9))
    builder.create().show()
}
