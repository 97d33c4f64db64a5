package com.syrefen.dashboard

import com.syrefen.DashboardFeatureContract
import com.syrefen.dashboard.rating.RatingMarker
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.bind
import org.koin.dsl.module

/**
 * The event dashboard: the feature that finds an event's dashboard, and the view models of the
 * dashboard and of its rating block.
 */
val dashboardModule = module {
    single { params -> DashboardModuleFactoryOf1()(this, params) } bind DashboardFeatureContract::class
    factory { params -> DashboardModuleFactoryOf2()(this, params) } bind RatingMarker::class
    viewModel { params -> DashboardModuleViewModelOfDefault1()(this, params) }
    viewModel { params -> DashboardModuleViewModelOfDefault2()(this, params) }
}
