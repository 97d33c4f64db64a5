/*
 * Runs loadCourses through blockRunner, passing the silently flag unchanged.
 */
package com.syrefen.courses.dashboard

private suspend fun DashboardCoursesViewModel.refreshCourses(silently: Boolean) {
    blockRunner.run { loadCourses(silently) }
}
