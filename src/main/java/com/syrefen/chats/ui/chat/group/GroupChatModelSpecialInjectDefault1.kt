/*
 * Supplies the group chat model with the ProfileRepository2 it fetches from the owner's Koin
 * container on each call.
 */
package com.syrefen.chats.ui.chat.group

import com.syrefen.profile.data.ProfileRepository2
import kotlin.jvm.functions.Function0

class GroupChatModelSpecialInjectDefault1(
    private val owner: GroupChatModel
) : Function0<ProfileRepository2> {

  override fun invoke() = owner.getKoin().get<ProfileRepository2>()
}
