package com.syrefen.ui.apppath

import android.content.Context

/**
 * Opens a poll of the current event from an app path ("poll/{id}"); the polls bind it in Koin.
 */
interface PollSource {
    fun openPoll(context: Context, pollId: Long, title: String?)
}
