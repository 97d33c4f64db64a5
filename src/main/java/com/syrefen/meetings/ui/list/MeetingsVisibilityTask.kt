/*
 * Runnable that sets one visibility on the meetings view's binding: kind 0 hides the empty view, 1
 * shows the list, 2 hides the list, and any other kind shows the empty view.
 */
package com.syrefen.meetings.ui.list

import android.view.View

internal class MeetingsVisibilityTask(
    private val view: MeetingsView,
    private val kind: Int
) : Runnable {

    override fun run() {
        when (kind) {

            0 ->
                view.binding.emptyView.visibility = View.GONE

            1 ->
                view.binding.meetingsView.visibility = View.VISIBLE

            2 ->
                view.binding.meetingsView.visibility = View.GONE

            else ->
                view.binding.emptyView.visibility = View.VISIBLE
        }
    }
}
