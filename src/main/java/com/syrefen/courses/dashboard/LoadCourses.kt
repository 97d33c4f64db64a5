/*
 * Fetches courses and publishes loading, data, empty or error states to coursesFlow.
 */
package com.syrefen.courses.dashboard

import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.update

internal suspend fun DashboardCoursesViewModel.loadCourses(silently: Boolean) {
    try {
        // Shown Data turns refreshing, CoursesEmpty stays, anything else becomes CoursesLoading.
        if (!silently) coursesFlow.update {
            when (it) {
                is Data -> Data(it.items, true)
                CoursesEmpty -> it
                else -> CoursesLoading
            }
        }

        val courses = dashboardApi.getCourses()

        coursesFlow.value = if (courses.isEmpty()) CoursesEmpty else Data(courses, false)
    } catch (t: Throwable) {
        // Rethrown so cancellation still stops the coroutine.
        if (t is CancellationException) throw t

        // Failure keeps loaded items with refreshing cleared; otherwise shows CoursesMessage.
        coursesFlow.update { if (it is Data) Data(it.items, false) else CoursesMessage(t) }
    }
}
