/*
 * Holds the state of a poll's final screen: its texts, icon, and which buttons and progress
 * indicator are shown.
 */
package com.syrefen.polls.ui.poll

data class Complete(
    val screenTitle: String,
    val title: String?,
    val subtitle: String?,
    val score: String?,
    val icon: Int,
    val showRetakeButton: Boolean,
    val showResultsButton: Boolean,
    val showContinueButton: Boolean,
    val showContinueProgress: Boolean
) : PollScreenState {
    fun withContinueProgress(showContinueProgress: Boolean): Complete {
        // copy keeps every other field and only swaps the progress flag.
        return copy(screenTitle = screenTitle, showContinueProgress = showContinueProgress)
    }
}
