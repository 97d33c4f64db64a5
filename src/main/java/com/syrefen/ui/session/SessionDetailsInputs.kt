package com.syrefen.ui.session

import com.syrefen.db.ScheduleDatabaseQueries
import com.syrefen.events.EventsRepository
import com.syrefen.events.TokenSource
import com.syrefen.polls.data.PollRepository

/**
 * Groups the events and polls repositories, the token source and the schedule queries into one
 * object that also serves as SessionCallbacks.
 */
class SessionDetailsInputs(
    val events: EventsRepository,
    val sessions: TokenSource,
    val polls: PollRepository,
    val session: ScheduleDatabaseQueries,
) : SessionCallbacks
