package com.syrefen.meetings.ui

import android.content.Context

/**
 * Offers the user to set their meeting times before inviting: [showIntervals] shows the prompt
 * in [context] and calls [onDone] when the user goes on.
 */
interface MeetingsListPresenter {
    fun showIntervals(context: Context, onDone: () -> Unit)
}
