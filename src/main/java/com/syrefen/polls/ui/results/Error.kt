/*
 * Failed-load state; the view passes its throwable to the error view and shows only the error
 * panel.
 */
package com.syrefen.polls.ui.results

data class Error(val throwable: Throwable) : PollResultsState
