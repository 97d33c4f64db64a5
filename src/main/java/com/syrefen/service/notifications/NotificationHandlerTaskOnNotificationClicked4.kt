package com.syrefen.service.notifications

import android.content.Context
import com.syrefen.tasks.details.TaskKey
import flow.Flow
import kotlinx.coroutines.CoroutineScope

internal class NotificationHandlerTaskOnNotificationClicked4(
    private val context: Context,
    private val model: NotificationHandlerTask,
    private val taskId: Long,
)
{
    suspend operator fun invoke(scope: CoroutineScope)
    {
        // Flow.set pushes the task details, or goes back to them if already in history.
        Flow.get(context).set(TaskKey(taskId, "", null))
    }
}
