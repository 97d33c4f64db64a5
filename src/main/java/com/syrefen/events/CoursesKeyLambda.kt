package com.syrefen.events

import com.syrefen.api.content.entities.EventComponent
import com.syrefen.courses.CoursesKey

internal class CoursesKeyLambda(
    private val factory: EventComponentViewKeyFactory,
) : suspend (EventComponent.Courses, Long) -> Any {

    override suspend fun invoke(component: EventComponent.Courses, eventId: Long): Any {
        // The event id is ignored, and fromMenu is always true for keys built here.
        return CoursesKey(component.name, fromMenu = true)
    }
}
