/*
 * A single function type with three modes picked by kind. Kinds 0 and 1 set the start or end
 * toolbar icon from the host's iconResIds at index limit, and target must be the host. Kind 2
 * passes a string to the callback held in target, but only if the string is short enough.
 */
package com.syrefen.web.js

import com.syrefen.web.WebToolbar

internal class ToolbarUpdater(
    private val target: Any,
    private val limit: Int,
    private val kind: Int
) : (Any?) -> Unit {
    /**
     * Builds the kind 2 mode, storing the callback as target and the maximum length as limit.
     */
    @Suppress("unused")
    constructor(limit: Int, onValueChange: (value: String) -> Unit) : this(onValueChange, limit, 2)

    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val toolbar = value as WebToolbar
                val owner = target as ScormHost
                (owner.iconResIds.getOrNull(limit))?.also {
                    toolbar.setStartButtonImage(it)
                }
            }
            1 -> {
                val toolbar = value as WebToolbar
                val owner = target as ScormHost
                (owner.iconResIds.getOrNull(limit))?.also {
                    toolbar.setEndButtonImage(it)
                    // Only the end button is made visible here, and only when an icon was found.
                    toolbar.setEndButtonVisible(true)
                }
            }
            else -> {
                // With limit 10, "hello" (5 characters) reaches the callback, while an
                // 11-character string does not.
                val string = value as String
                @Suppress("UNCHECKED_CAST")
                val onValueChange = target as (value: String) -> Unit
                // Text longer than the limit is rejected.
                if (string.length <= limit) onValueChange(string)
            }
        }
    }
}
