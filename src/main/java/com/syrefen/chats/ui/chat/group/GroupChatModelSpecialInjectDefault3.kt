/*
 * Supplies the group chat model with the EventsRepository it looks up in the owner's Koin
 * container.
 */
package com.syrefen.chats.ui.chat.group

import com.syrefen.events.EventsRepository
import kotlin.jvm.functions.Function0

class GroupChatModelSpecialInjectDefault3(
    private val owner: GroupChatModel
) : Function0<EventsRepository> {

  override fun invoke() = owner.getKoin().get<EventsRepository>()
}
