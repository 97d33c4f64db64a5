package com.syrefen.courses

import com.syrefen.courses.dashboard.CoursesRouter
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module

/**
 * The definitions of the courses: the dashboard's courses block and the courses screen.
 */
val coursesModule = module {
    viewModel { params -> DashboardCoursesViewModelFactory()(this, params) }
    viewModel { params -> CoursesViewModel(params.get(), params.get(), get(), get(), get()) }
    factory<BookingItem> { BookingItemImpl(get(), get()) }
    factory<CoursesRouter> { params -> CoursesRouterFactory()(this, params) }
}
