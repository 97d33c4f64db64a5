/*
 * Shows a dialog whose message is the given course error text.
 */
package com.syrefen.service.notifications

import android.content.Context
import androidx.room.H_2
import com.syrefen.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder as DialogView

fun showCourseError(context: Context, error: CharSequence) {
  val builder = DialogView(context, 0)
  builder.setMessage(error)
  // H_2.A receives the builder, the OK string resource and null, and show() runs on its result.
  H_2.A(builder, R.string.default_btn_ok, null, "setPositiveButton(textId, null)").show()
}
