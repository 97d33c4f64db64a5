package com.syrefen.polls.ui.results

/**
 * The poll and its statistics are loading.
 */
object Loading : PollResultsState
