package com.syrefen.service.notifications

import android.content.Context
import com.syrefen.createQuest
import com.syrefen.notifications.Notification
import com.syrefen.quests.QuestMode
import com.syrefen.quests.QuestSource
import com.syrefen.tasks.details.TaskKey
import flow.Direction
import flow.Flow
import kotlinx.coroutines.CoroutineScope

internal class NotificationHandlerTaskOnNotificationClicked3(
    private val context: Context,
    private val model: NotificationHandlerTask,
    private val courseId: Long,
    private val notification: Notification.Task,
    private val taskId: Long,
)
{
    suspend operator fun invoke(scope: CoroutineScope)
    {
        // Copies the current history and pushes the course quest, then the task details on top, so
        // Back from the task returns to the quest. Swapping the pushes would show the quest first.
        Flow.get(context).setHistory(Flow.get(context).history.buildUpon()
            .push(
                model.questScreens.createQuest(
                    courseId,
                    QuestMode.Course,
                    QuestSource.PUSH,
                    notification.trackId
                )
            )
            .push(
                TaskKey(taskId, "", null)
            )
            .build(), Direction.FORWARD)
    }
}
