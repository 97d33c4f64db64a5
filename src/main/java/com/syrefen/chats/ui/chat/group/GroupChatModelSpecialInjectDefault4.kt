/*
 * Fetches TokenSource from the owner's Koin container, the same type
 * GroupChatModelSpecialInjectDefault2 supplies.
 */
package com.syrefen.chats.ui.chat.group

import com.syrefen.events.TokenSource
import kotlin.jvm.functions.Function0

class GroupChatModelSpecialInjectDefault4(
    private val owner: GroupChatModel
) : Function0<TokenSource> {

  override fun invoke() = owner.getKoin().get<TokenSource>()
}
