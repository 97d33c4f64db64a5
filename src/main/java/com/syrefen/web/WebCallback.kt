package com.syrefen.web

import android.content.res.Configuration
import android.view.View
import android.widget.FrameLayout

/**
 * A callback of a [FullWebView].
 *
 * @param view The [FullWebView] the callback acts on.
 * @param kind 0 handles configuration changes, any other value handles back presses.
 */
class WebCallback(
    val view: FullWebView,
    val kind: Int
) : Function1<Any?, Unit> {

    /**
     * Kind 0 treats only portrait as portrait. Landscape and an undefined orientation both hide
     * the toolbar and system bars. Other kinds turn a back press into a click on the toolbar's
     * view, reusing its click handling.
     */
    override fun invoke(arguments: Any?) {
        when (this.kind) {
            0 -> {
                val config = arguments as Configuration
                val isPortrait = config.orientation == Configuration.ORIENTATION_PORTRAIT

                val systemBars = this.view.systemBars
                if (isPortrait) {
                    this.view.toolbar.visibility = View.VISIBLE
                    systemBars.show()

                } else {
                    this.view.toolbar.visibility = View.GONE
                    systemBars.hide()
                }
            }

            else -> {
                (this.view.toolbar.binding.startButton as FrameLayout).performClick()
            }
        }
    }
}
