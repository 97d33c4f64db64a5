package com.syrefen.polls.ui.poll

/**
 * What the poll screen shows: loading, error, questions or the complete screen.
 */
interface PollScreenState

/** The poll is loading or sending. */
object PollLoading : PollScreenState
