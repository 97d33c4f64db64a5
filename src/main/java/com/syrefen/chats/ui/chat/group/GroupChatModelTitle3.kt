/*
 * Combines a nullable title, a flag and a count into one GroupChatTitle, passing each argument
 * through unchanged.
 */
package com.syrefen.chats.ui.chat.group

internal class GroupChatModelTitle3 : suspend (String?, Boolean, Int) -> GroupChatTitle {

  override suspend fun invoke(
      title: String?,
      flag: Boolean,
      count: Int
  ): GroupChatTitle = GroupChatTitle(title, flag, count)
}
