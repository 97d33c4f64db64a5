package com.syrefen.polls.ui.results

/**
 * What the poll results screen shows: the statistics items or the load failure.
 */
interface PollResultsState
