/*
 * Restores the items list's saved scroll state at most once: only when a saved state and the
 * pending flag are both set, after which both are cleared so later calls do nothing.
 */
package com.syrefen.chats.ui.chats

import android.os.Parcelable

private class RestoreScrollHandler(private val view: ContactListView) : () -> Unit {

    override fun invoke() {
        val layoutManager = view.binding.itemsView.layoutManager
        val state = view.updateQueue.layoutState as Parcelable?

        if (state != null && view.updateQueue.restorePending) {
            layoutManager?.onRestoreInstanceState(state)

            view.updateQueue.layoutState = null
            view.updateQueue.restorePending = false
        }
    }
}
