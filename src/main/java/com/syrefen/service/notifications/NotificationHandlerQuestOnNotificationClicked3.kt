/*
 * When this no-argument callback is invoked, it opens the quest with the stored questId in
 * QuestMode.Quest through the handler's navigator, using the context supplied at construction.
 */
package com.syrefen.service.notifications

import android.content.Context
import com.syrefen.quests.QuestMode
import com.syrefen.quests.QuestSource
import com.syrefen.showQuest

internal class NotificationHandlerQuestOnNotificationClicked3(
    private val handler: NotificationHandlerQuest,
    private val context: Context,
    private val questId: Long
) : () -> Unit {
    /**
     * QuestSource.PUSH marks this opening as coming from a notification.
     */
    public override fun invoke() {
        handler.navigator.showQuest(context, questId, QuestMode.Quest, QuestSource.PUSH)
    }
}
