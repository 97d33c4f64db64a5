package com.syrefen.zoom

import com.syrefen.AppComponent2
import com.syrefen.ZoomKeys
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

/**
 * The Zoom definitions, as the app's shrunk module registers them (LambdaDispatcher(1) with
 * ViewColorBinder(25..29)): the controller, the config and the leave handler are singletons, the
 * user and the screen settings are built for each request.
 */
val zoomModule = module {
    single { AppComponent2(androidContext()) }
    single { ZoomController() }
    single { ZoomConfig(androidContext(), get<AppComponent2>().state.value as ZoomKeys, get(), get(), get()) }
    single<LeaveHandler> { MeetingLeaveHandler(get()) }
    factory<ZoomUser> { GetZoomUserUseCase(get(), get()) }
    factory<ZoomScreen> { ZoomSettings(androidContext()) }
}
