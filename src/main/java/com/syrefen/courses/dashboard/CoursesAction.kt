/*
 * Runs one of two actions chosen by kind and returns the result: kind 0 launches a course refresh,
 * and any other kind builds Koin parameters from a courses block.
 */
package com.syrefen.courses.dashboard

import androidx.lifecycle.viewModelScope
import com.syrefen.api.mobile.entities.DashboardBlock
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.core.parameter.parametersOf

class CoursesAction(private val value: Any, private val kind: Int) : () -> Any {

    override fun invoke(): Any = when (kind) {
        0 -> {
            val viewModel = value as DashboardCoursesViewModel
            viewModel.viewModelScope
                .launch(Dispatchers.IO) { viewModel.refreshCourses() }
            // Returns right away, before the launched refresh finishes.
            Unit
        }
        else -> parametersOf(Params((value as DashboardBlock.Courses).name))
    }
}
