/*
 * Renders one of three TabBarItems tabs chosen by kind, forwarding onClick.
 */
package com.syrefen.compose

import androidx.compose.runtime.Composable

internal class ActionButtonContent2(
    private val kind: Int,
    private val target: TabBarItems,
    private val onClick: () -> Unit,
) {

    @Composable
    operator fun invoke() {
        // Any kind other than 0 or 1 falls through to sortTab.
        when (kind) {
            0 -> target.filterTab(onClick)
            1 -> target.addTab(onClick)
            else -> target.sortTab(onClick)
        }
    }
}
