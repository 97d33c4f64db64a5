package com.google.android.gms.internal.mlkit_vision_barcode

import android.view.View
import com.syrefen.auth.common.showDialog

/** Shrunk name of the attendee-choice screen's dialog (auth/common showDialog). */
object D7_2 {

    /**
     * Shows [message] (with [title]) in a dialog over [view]; [action] runs on OK. A bit set in
     * [mask] leaves its argument at the default (1 no title, 4 no action).
     */
    @JvmStatic
    fun a(view: Any, title: CharSequence?, message: CharSequence, action: Function0<*>?, mask: Int) =
        showDialog(
            (view as View).context,
            if (mask and 1 != 0) null else title,
            message,
            if (mask and 4 != 0 || action == null) null else ({ action.invoke() }),
        )
}
