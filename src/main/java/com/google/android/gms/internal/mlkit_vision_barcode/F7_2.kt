package com.google.android.gms.internal.mlkit_vision_barcode

import android.view.View
import com.syrefen.auth.common.showDialog

/** Shrunk name of the login screen's dialog (auth/common showDialog). */
object F7_2 {

    /**
     * Shows [message] (with [title]) in a dialog over [view]; [listener] runs on OK, and then the
     * dialog cannot be cancelled.
     */
    @JvmStatic
    fun a(view: Any, title: CharSequence? = null, message: CharSequence, listener: (() -> Unit)? = null) =
        showDialog((view as View).context, title, message, listener)
}
