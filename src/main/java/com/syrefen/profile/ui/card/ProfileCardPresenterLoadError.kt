/*
 * Logs a failed profile load, then shows a dialog whose positive button calls onBackPressed on the
 * result of i5_2.b for the view's context.
 */
package com.syrefen.profile.ui.card

import androidx.room.H_2
import com.google.android.gms.internal.mlkit_vision_barcode.i5_2
import logging.Logger

internal fun showLoadError(view: ProfileCardView2, throwable: Throwable) {
    // Logging happens before the dialog is built, so the throwable is recorded even if showing the
    // dialog fails.
    Logger.log("ProfileCard", 4, "Unable to load profile data", throwable)

    val context = view.context
    // Dialog builder with the error message
    val builder = H_2.k(context, "getContext(...)", context, 0, 2131952498)
    builder.setPositiveButton(2131951892) { _, _ -> i5_2.b(view.context).onBackPressed() }
    builder.create().show()
}
