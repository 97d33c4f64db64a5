/*
 * Opens the courses screen for an event. It looks up the event's course id, loads the event
 * settings, and then navigates on the main dispatcher.
 */
package com.syrefen.courses.dashboard

import android.content.Context
import com.syrefen.api.content.entities.EventComponent
import com.syrefen.events.EventsRepository
import com.syrefen.events.TokenSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DashboardCoursesRouter(
    private val appContext: Context,
    private val eventIds: EventsRepository,
    private val events: TokenSource,
) : CoursesRouter {

    override suspend fun openCourses(context: Context, eventId: Long) {
        val courseId = eventIds.getCourseId(eventId)
        val settings = events.api.getSettings(eventId, courseId)
        // The title is null when no courses component exists or when the first one has no name.
        val title = settings.components.filterIsInstance<EventComponent.Courses>().firstOrNull()?.name
        // Only the navigation step switches to Main, so the lookups stay on the caller's
        // dispatcher.
        withContext(Dispatchers.Main) {
            navigateToCourses(context, title)
        }
    }
}
