/*
 * Toolbar action that applies one boolean: kind 0 sets start enabled, 1 start visible, 2 end
 * visible, and any other kind end enabled.
 */
package com.syrefen.web.js

import com.syrefen.web.WebToolbar

internal class ToolbarFlagSetter(private val enabled: Boolean, private val kind: Int) :
    (WebToolbar) -> Unit {
    override fun invoke(toolbar: WebToolbar) {
        when (kind) {
            0 -> toolbar.setStartButtonEnabled(enabled)
            1 -> toolbar.setStartButtonVisible(enabled)
            2 -> toolbar.setEndButtonVisible(enabled)
            else -> toolbar.setEndButtonEnabled(enabled)
        }
    }
}
