/*
 * Opens courses for an event: OpenCoursesAction is a no-argument callback that launches a
 * coroutine in the view model's scope, which reaches the router's openCourses.
 */
package com.syrefen.courses.dashboard

import android.content.Context
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/**
 * The router must be a DashboardCoursesRouter, or this cast throws.
 */
internal suspend fun CoursesRouter.openCoursesAction(context: Context, eventId: Long) {
    (this as DashboardCoursesRouter).openCourses(context, eventId)
}

class OpenCoursesAction(
    private val viewModel: DashboardCoursesContract,
    private val context: Context,
    private val eventId: Long,
) : () -> Unit {

    /**
     * Requires a DashboardCoursesViewModel; each call launches a new coroutine.
     */
    override fun invoke() {
        (viewModel as DashboardCoursesViewModel)
            .viewModelScope
            .launch { openCourses(viewModel, context, eventId) }
    }
}

/** The header's open, through the view model's router. */
private suspend fun openCourses(viewModel: DashboardCoursesContract, context: Context, eventId: Long) =
    viewModel.router.openCoursesAction(context, eventId)
