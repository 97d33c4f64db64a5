package com.syrefen.polls.ui.results

/**
 * The view model that the poll results screen is given ([PollResultsViewModel]).
 */
interface PollResultsContract
