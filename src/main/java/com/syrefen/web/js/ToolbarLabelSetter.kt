/*
 * Records a label on the host, in lastStartAction for kind 0 and lastEndAction otherwise; the
 * toolbar is left unchanged.
 */
package com.syrefen.web.js

import com.syrefen.web.WebToolbar

internal class ToolbarLabelSetter(private val owner: ScormHost, private val label: String, private val kind: Int) :
    (WebToolbar) -> Unit {
    override fun invoke(toolbar: WebToolbar) {
        when (kind) {
            0 -> owner.lastStartAction = label
            else -> owner.lastEndAction = label
        }
    }
}
