package com.syrefen.favorites

import database.AppDatabase
import device.DeviceId
import org.koin.dsl.module

/**
 * Favourites of this device: written locally first, in the app database.
 */
val koinModuleFavorites = module {
    single<FavoritesRepository> { DefaultFavoritesRepository(get<DeviceId>().value, get<AppDatabase>().favoriteQueries) }
}
