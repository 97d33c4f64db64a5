/*
 * Supplies the group chat model with the EventsRepository2 it looks up in the owner's Koin
 * container.
 */
package com.syrefen.chats.ui.chat.group

import com.syrefen.multievent.data.EventsRepository2
import kotlin.jvm.functions.Function0

class GroupChatModelSpecialInjectDefault8(
    private val owner: GroupChatModel
) : Function0<EventsRepository2> {

  override fun invoke() = owner.getKoin().get<EventsRepository2>()
}
