package com.google.android.gms.internal.mlkit_vision_barcode

import android.view.View
import com.syrefen.auth.common.showDialog

/** Shrunk name of a sign-in screen's error dialog (auth/common showDialog). */
object I7_2 {

    /** Shows [message] in a dialog over [view] (a sign-in screen's view). */
    @JvmStatic
    fun a(view: Any, message: CharSequence) = showDialog((view as View).context, message = message)
}
