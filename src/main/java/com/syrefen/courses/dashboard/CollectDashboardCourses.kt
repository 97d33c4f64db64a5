/*
 * Casts the scope to DashboardListener and collects its events with an
 * EditProfileSecondButtonEvent wrapping the view model.
 */
package com.syrefen.courses.dashboard

import com.syrefen.dashboard.DashboardScope
import com.syrefen.dashboard.main.DashboardListener

internal suspend fun DashboardScope.collectDashboardCourses(viewModel: DashboardCoursesContract) {
    (this as DashboardListener).events.collect(EditProfileSecondButtonEvent(viewModel))
}
