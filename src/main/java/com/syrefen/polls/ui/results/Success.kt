/*
 * Loaded state holding result items; an empty list makes the view show its empty panel.
 */
package com.syrefen.polls.ui.results

data class Success(
    val items: List<*>
) : PollResultsState
