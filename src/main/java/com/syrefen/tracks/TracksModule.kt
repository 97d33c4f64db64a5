package com.syrefen.tracks

import com.syrefen.tracks.dashboard.DashboardAction
import com.syrefen.tracks.details.TrackDetailsArgs
import com.syrefen.tracks.details.TrackViewModel
import com.syrefen.tracks.list.AuthDependencies
import com.syrefen.tracks.list.TrackListDependencies
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.bind
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.create

/**
 * The definitions of the tracks: the tracks calls, the "my tracks" view model of an event and
 * the track screen's view model of a track, the dashboard's tracks block.
 */
val tracksModule = module {
    single { get<Retrofit>().create<TracksService>() }
    single { TracksApi(get()) }
    single { params -> TrackListDependenciesFactory()(this, params) } bind TrackListDependencies::class
    factory { params -> AuthDependenciesFactory()(this, params) } bind AuthDependencies::class
    viewModel { params -> TracksViewModelFactory()(this, params) }
    viewModel { (args: TrackDetailsArgs) -> TrackViewModel(args, get(), get(), get(), get(), get()) }
    factory { params -> DashboardTracksRouterFactory()(this, params) } bind DashboardAction::class
    viewModel { params -> DashboardTracksViewModelFactory()(this, params) }
}
