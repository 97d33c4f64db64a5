/*
 * Supplies the group chat model with the ProfileDataSource it looks up in the owner's Koin
 * container.
 */
package com.syrefen.chats.ui.chat.group

import com.syrefen.profile.data.ProfileDataSource
import kotlin.jvm.functions.Function0

class GroupChatModelSpecialInjectDefault7(
    private val owner: GroupChatModel
) : Function0<ProfileDataSource> {

  override fun invoke() = owner.getKoin().get<ProfileDataSource>()
}
