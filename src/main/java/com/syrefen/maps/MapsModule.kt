package com.syrefen.maps

import app.di2.DefinitionParameters
import com.syrefen.maps.data.MapsSource
import com.syrefen.maps.data.RoomMapsDaoProviderDefinition
import com.syrefen.maps.data.room.MapsDatabase
import com.syrefen.maps.data.room.RoomIndoorMapsRepository
import com.syrefen.maps.google.indoor.MapBitmapLoader
import com.syrefen.maps.ui.MapsNavigationRepository
import com.syrefen.maps.ui.NavigationRepository
import indoormaps.IndoorMapsRepository
import java.util.Locale
import org.koin.dsl.module

/**
 * The indoor maps read from the maps database (DatabaseModule's "syrefen-db-maps"), in the content
 * locale of the device's language; a place's pin screens (IndoorPinKey, OutdoorPinKey) get their views here.
 */
val indoorMapsModule = module {
    single { RoomMapsDaoProviderDefinition()(this, DefinitionParameters()) }
    single<IndoorMapsRepository> {
        RoomIndoorMapsRepository(get<MapsDatabase>().indoorMapsDao(), Locale.getDefault().language)
    }
    single<MapsSource> { get<IndoorMapsRepository>() as RoomIndoorMapsRepository }
    single { MapBitmapLoader() }
    single<NavigationRepository> { MapsNavigationRepository(get()) }
}
