package com.syrefen.app

import android.view.View

/**
 * A request for the user's consent, applied to the screen in view (e.g. by showing its prompt
 * there). It is applied off the main thread, so it posts any change of the view to it.
 */
fun interface ScreenConsent {
    fun apply(view: View)
}
