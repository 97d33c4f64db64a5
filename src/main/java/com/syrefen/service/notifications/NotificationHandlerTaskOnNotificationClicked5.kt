/*
 * When a task notification is clicked, this restarts navigation from a new root. It builds the
 * dashboard key for the event and wraps it, together with the handler, the tasks component and the
 * task id, into one history entry.
 */
package com.syrefen.service.notifications

import android.content.Context
import android.os.Parcelable
import com.syrefen.chats.data.ChatDataAction2
import com.syrefen.api.content.entities.EventComponent
import flow.Direction
import flow.Flow
import flow.History
import kotlinx.coroutines.CoroutineScope

internal class NotificationHandlerTaskOnNotificationClicked5(
    private val model: NotificationHandlerTask,
    private val eventId: Long,
    private val context: Context,
    private val component: EventComponent.Tasks,
    private val taskId: Long,
)
{
    suspend operator fun invoke(scope: CoroutineScope)
    {
        // The dashboard is resolved before navigating because it is carried inside the root key
        // built below.
        val dashboard: Parcelable = model.dashboardFeature.dashboard(eventId)

        // Replaces the whole history with a single key built from the event dashboard
        Flow.get(context).newRootFlow(
            History.single(ChatDataAction2(dashboard, model, component, taskId, 2)),
            Direction.FORWARD
        )
    }
}
