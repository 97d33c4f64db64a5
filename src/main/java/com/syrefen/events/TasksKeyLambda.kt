package com.syrefen.events

import com.syrefen.api.content.entities.EventComponent
import com.syrefen.tasks.list.TasksScreen

internal class TasksKeyLambda(
    private val factory: EventComponentViewKeyFactory,
) : suspend (EventComponent.Tasks, Long) -> Any {

    override suspend fun invoke(component: EventComponent.Tasks, eventId: Long): Any {
        // resolves the injected feature before the screen key is built
        factory.tasksFeature.value
        // The screen is built from the component name alone; the event id is not used.
        return TasksScreen(component.name)
    }
}
