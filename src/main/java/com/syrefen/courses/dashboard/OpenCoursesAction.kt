package com.syrefen.courses.dashboard

import android.content.Context
import com.syrefen.courses.dashboard.AttendeeItem as CoursesRouter

/**
 * Only a DashboardCoursesRouter works here; any other router makes the cast throw.
 */
internal suspend fun CoursesRouter.openCoursesAction(context: Context, eventId: Long) {
    (this as DashboardCoursesRouter).openCourses(context, eventId)
}
