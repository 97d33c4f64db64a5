package com.google.android.gms.internal.mlkit_vision_common

import com.syrefen.ui.view.ErrorView

/** Shrunk name of the app's binding of a failure to an [ErrorView]. */
object A3_2 {

    /** Shows the message for [error] (see [y3_2.a]) as the title of [view]. */
    @JvmStatic
    fun a(view: ErrorView, error: Throwable) {
        view.setTitle(y3_2.a(error, view.context))
    }
}
