/*
 * Maps a tasks component to a TasksKey carrying only its name; the event id does not reach the
 * key.
 */
package com.syrefen.events

import com.syrefen.api.content.entities.EventComponent
import com.syrefen.tasks.list.TasksKey

internal class TasksKeyLambda(
    private val factory: EventComponentViewKeyFactory,
) : suspend (EventComponent.Tasks, Long) -> Any {

    override suspend fun invoke(component: EventComponent.Tasks, eventId: Long): Any {
        return TasksKey(component.name)
    }
}
