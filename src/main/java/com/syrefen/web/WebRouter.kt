package com.syrefen.web

import android.content.Context
import com.google.android.gms.internal.mlkit_vision_barcode.i5_2
import com.mercdev.syrefen.ui.MainActivity

/**
 * Navigation out of a web page screen, from the screen's context ([activityIdentifier]).
 */
class WebRouter(val activityIdentifier: Context) {

    /** The web page screen whose bridges navigate through this router. */
    lateinit var host: BaseWebView

    /** Leaves the web page screen. */
    fun finish() {
        (i5_2.b(activityIdentifier) as MainActivity).goBack(false)
    }
}
