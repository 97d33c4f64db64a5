package com.syrefen.service

import com.syrefen.attendees.ui.details.common.DetailsDispatchFlow
import com.syrefen.chats.data.HasUnreadMessagesOrInvitationsFlatMap
import com.syrefen.chats.data.RoomChatsRepository
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.j
import kotlinx.coroutines.flow.transformLatest

class ChatsBadgeFlatMap(private val badgeSource: ChatsBadgeSource) {

    suspend operator fun invoke(collector: FlowCollector<Any?>, id: Long): Unit =
        collector.emitAll(
            j.p(
                DetailsDispatchFlow(id, 19).transformLatest(
                    HasUnreadMessagesOrInvitationsFlatMap(
                        null,
                        badgeSource.chat as RoomChatsRepository,
                        badgeSource.userId
                    )
                )
            )
        )
}
