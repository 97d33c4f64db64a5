/*
 * Fetches the ApiClient2 instance from the owner's Koin container each time it is invoked.
 */
package com.syrefen.chats.ui.chat.group

import com.syrefen.api.ApiClient2
import kotlin.jvm.functions.Function0

class GroupChatModelSpecialInjectDefault6(
    private val owner: GroupChatModel
) : Function0<ApiClient2> {

  override fun invoke() = owner.getKoin().get<ApiClient2>()
}
