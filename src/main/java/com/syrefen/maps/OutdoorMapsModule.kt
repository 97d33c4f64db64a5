package com.syrefen.maps

import app.ui.ViewFactory
import app.ui.maps.MapViewFactory2
import org.koin.dsl.module

/**
 * The outdoor map: its views (the maps screen's outdoor page, a place's map) come from the map
 * view factory, on the web map SDK.
 */
val outdoorMapsModule = module {
    single<ViewFactory> { MapViewFactory2() }
}
