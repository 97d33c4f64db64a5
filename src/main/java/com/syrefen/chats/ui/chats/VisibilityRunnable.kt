/*
 * Two runnables, each of which makes one view visible: the chat items list or the empty-state
 * view.
 */
package com.syrefen.chats.ui.chats

import android.view.View

private class VisibilityRunnable(private val view: ContactListView) : Runnable {

    override fun run() {
        view.binding.itemsView.visibility = View.VISIBLE
    }
}

private class EmptyViewVisibilityRunnable(private val view: ContactListView) : Runnable {

    override fun run() {
        view.binding.emptyView.visibility = View.VISIBLE
    }
}
