package com.syrefen.courses

import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module

/**
 * The definitions of the courses: the dashboard's courses block.
 */
val coursesModule = module {
    viewModel { params -> DashboardCoursesViewModelFactory()(this, params) }
}
