/*
 * Builds a standalone Koin application from DatabaseModule, koinModuleFavorites and a DeviceId
 * single of "device-1", separate from App. It then sets and clears favourite 42 of event 7 through
 * FavoritesRepository and reads the stored row back through IsFavoriteQuery for each device id.
 */
package com.syrefen.favorites

import com.syrefen.db.FavoriteType
import com.syrefen.db.IsFavoriteQuery
import com.syrefen.service.DatabaseModule
import database.AppDatabase
import device.DeviceId
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.koinApplication
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * D4/D10: a session favourite set through the app's Koin module is stored locally for this device.
 */
@RunWith(RobolectricTestRunner::class)
class FavoritesTest {

    @Test
    fun favouriteIsStoredForThisDevice() = runBlocking {
        // koinApplication is not registered in GlobalContext, so this container lives only inside
        // the test.
        val app = koinApplication {
            androidContext(RuntimeEnvironment.getApplication())
            modules(DatabaseModule, koinModuleFavorites, module { single { DeviceId("device-1") } })
        }
        val koin = app.koin
        val database = koin.get<AppDatabase>()
        // executeAsOne expects exactly one result row and getBoolean(0) is unwrapped with !!, so a
        // null column throws.
        fun isFavorite(deviceId: String) =
            IsFavoriteQuery(database.driver, 7, deviceId, 42, FavoriteType.SESSION) { it.getBoolean(0)!! }.executeAsOne()

        koin.get<FavoritesRepository>().setFavorite(7, FavoriteType.SESSION, 42, true)
        assertTrue(isFavorite("device-1"))
        // A false result for "device-2" shows that the favourite is kept per device.
        assertFalse(isFavorite("device-2"))

        koin.get<FavoritesRepository>().setFavorite(7, FavoriteType.SESSION, 42, false)
        assertFalse(isFavorite("device-1"))
        // The driver is closed before the Koin app.
        database.driver.close()
        app.close()
    }
}
