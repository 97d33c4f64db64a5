/*
 * Shows a dialog whose message is the given notification text.
 */
package com.syrefen.service.notifications

import android.content.Context
import androidx.room.H_2
import com.syrefen.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder as DialogView

fun showNotificationAlert(context: Context, message: String) {
  val builder = DialogView(context, 0)
  builder.setMessage(message)
  // The builder, OK string resource and null go to H_2.A, and show() is called on what it returns.
  H_2.A(builder, R.string.default_btn_ok, null, "setPositiveButton(textId, null)").show()
}
