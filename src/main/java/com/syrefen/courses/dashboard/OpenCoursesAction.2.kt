package com.syrefen.courses.dashboard

import android.content.Context
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class OpenCoursesAction(
    private val viewModel: DashboardCoursesContract,
    private val context: Context,
    private val eventId: Long,
) : () -> Unit {

    /**
     * Casts to the concrete view model to reach its scope, so any other contract implementation
     * throws.
     */
    override fun invoke() {
        (viewModel as DashboardCoursesViewModel)
            .viewModelScope
            .launch { openCourses(viewModel, context, eventId) }
    }
}
