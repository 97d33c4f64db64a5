package com.syrefen.polls.ui.poll

/**
 * What the poll screen shows: loading, error, questions or the complete screen.
 */
interface PollScreenState

/** The poll is loading or sending. */
object PollLoading : PollScreenState

/** The poll has no questions. */
object Empty : PollScreenState

/** The poll can't be taken here; the title says why. */
data class Unavailable(val title: String?) : PollScreenState

/** An answer or a step is being sent. */
object Progress : PollScreenState
