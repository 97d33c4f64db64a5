/*
 * Bundles the event, schedule, meeting and poll repositories with the schedule and room database
 * queries into one object. Each of these is set once in the constructor. The object implements
 * SessionInfoCallbacks, the type InjectSessionInfoCallbacks resolves from Koin.
 */
package com.syrefen.ui.session.info

import com.syrefen.db.RoomQueries
import com.syrefen.db.ScheduleDatabaseQueries
import com.syrefen.events.EventsRepository
import com.syrefen.events.ScheduleRepository
import com.syrefen.meetings.domain.MeetingsRepository
import com.syrefen.polls.data.PollsRepository

class SessionInfoDependencies(
    val events: EventsRepository,
    val schedule: ScheduleRepository,
    val session: ScheduleDatabaseQueries,
    val meetings: MeetingsRepository,
    val polls: PollsRepository,
    val streams: RoomQueries
) : SessionInfoCallbacks
