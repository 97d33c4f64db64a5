/*
 * Binds a tab index to a click callback, giving a no-argument action that reports that index.
 */
package com.syrefen.compose

private class TabClickAction(
    private val onTabClick: (Int) -> Unit,
    private val tabIndex: Int
) : Function0<Unit> {

    override fun invoke() {
        onTabClick(tabIndex)
    }
}
