package com.syrefen.favorites

import android.provider.Settings
import com.syrefen.data.DataRepository
import com.syrefen.data.DataStore
import database.AppDatabase
import device.DeviceId
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module
import java.time.Clock

/**
 * Favourites of this device: written locally first, in the app database, and pulled from the
 * server by the sync service, each favourite session with its reminder alarm. The device is known
 * by its Android id; the schedule's per-event values stand beside them.
 */
val koinModuleFavorites = module {
    single { DeviceId(Settings.Secure.getString(androidContext().contentResolver, Settings.Secure.ANDROID_ID) ?: "") }
    single<FavoritesRepository> { DefaultFavoritesRepository(get<DeviceId>().value, get<AppDatabase>().favoriteQueries) }
    single<FavoritesMarker> {
        DefaultFavoritesSyncService(get<DeviceId>().value, get<AppDatabase>().favoriteQueries, get(), get(), get(), get(), get(), get(), get())
    }
    // The reminders of this device's favourite sessions (favoriteSessions reads by device).
    single<FavoritesAlarmsMarker> { DefaultFavoritesAlarmsService(androidContext(), get<DeviceId>().value, Clock.systemDefaultZone(), get(), get()) }
    single { DataStore(androidContext()) }
    single { DataRepository(get()) }
}
