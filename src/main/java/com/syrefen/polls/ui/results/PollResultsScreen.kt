package com.syrefen.polls.ui.results

/**
 * The poll whose results are shown: its id, its name (the screen's title) and the track it was
 * taken in, if any.
 */
data class PollResultsScreen(val id: Long, val name: String?, val extraId: Long?)
