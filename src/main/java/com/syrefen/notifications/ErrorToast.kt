package com.syrefen.notifications

import android.content.Context
import android.widget.Toast

/**
 * Shows [message] as a long toast; must run on the main thread.
 */
internal fun Context.showErrorToast(message: String) {
    Toast.makeText(this, message, Toast.LENGTH_LONG).show()
}
