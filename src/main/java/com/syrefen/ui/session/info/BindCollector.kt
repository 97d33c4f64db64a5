/*
 * Passes each list of session info items it receives straight to the view's itemsAdapter through
 * its x method.
 */
package com.syrefen.ui.session.info

import com.syrefen.ui.session.info.adapter.SessionInfoItem

private class BindCollector(
    private val view: SessionInfoOutput
) : suspend (List<SessionInfoItem>) -> Unit {
    override suspend fun invoke(items: List<SessionInfoItem>) {
        view.itemsAdapter.x(items)
    }
}
