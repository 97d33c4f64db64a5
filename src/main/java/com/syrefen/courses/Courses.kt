package com.syrefen.courses

object Courses {
    /**
     * RELOAD shows the progress, REFRESH the swipe spinner over the list, SILENT nothing.
     */
    enum class Operation { RELOAD, REFRESH, SILENT }
}

/**
 * What the courses screen calls on its view model.
 */
interface CoursesController {
    suspend fun onAuthorizeClicked(context: android.content.Context)

    fun requestCourses(operation: Courses.Operation)
}
