package com.syrefen.service

import androidx.room.coroutines.createFlow
import com.syrefen.attendees.ui.details.common.DetailsDispatchFlow
import com.syrefen.auth.data.AuthQuery
import com.syrefen.chats.data.SwitchingFlow
import com.syrefen.meetings.data.MeetingDao
import kotlinx.coroutines.M_2
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.j

class MeetingsBadgeFlatMap(private val badgeSource: MeetingsBadgeSource) {

    suspend operator fun invoke(collector: FlowCollector<Any?>, id: Long): Unit =
        if (id == -1L) {
            collector.emitAll(DetailsDispatchFlow(0, 19))
        } else {
            // Observes the "meetings" table for the given id
            collector.emitAll(
                j.p(
                    SwitchingFlow(
                        createFlow(
                            (badgeSource.meetings.meetingDao as MeetingDao).db,
                            false,
                            arrayOf("meetings"),
                            AuthQuery(id, 19)
                        ),
                        2
                    )
                ).flowOn(M_2.b)
            )
        }
}
