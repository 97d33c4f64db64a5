package com.syrefen.maps

import app.api.ApiEnvironment
import app.api.MobileApi
import app.api.content.EventContentApi
import com.syrefen.api.StandInServer
import com.syrefen.api.apiModule
import com.syrefen.maps.data.room.MapsDatabase
import com.syrefen.maps.data.room.RoomMapInsertTask
import com.syrefen.maps.data.room.RoomMapsDaoProvider
import com.syrefen.service.DatabaseModule
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * L5: the event's outdoor map (GlobalMap.json of the stand-in's content) is stored in the maps
 * database and its pins are read back for the event's locale.
 */
@RunWith(RobolectricTestRunner::class)
class OutdoorMapTest {
    companion object {
        @get:ClassRule
        @JvmStatic
        val server = StandInServer()
    }

    @Before
    fun setUp() {
        startKoin {
            androidContext(RuntimeEnvironment.getApplication())
            modules(apiModule, DatabaseModule, indoorMapsModule)
        }
        GlobalContext.get().get<ApiEnvironment>().headers.apiToken = "event-101-token"
    }

    @After
    fun tearDown() = stopKoin()

    @Test
    fun theEventsOutdoorPinsAreStoredFromItsContent() = runBlocking {
        val koin = GlobalContext.get()
        val storage = koin.get<MobileApi>().getEventStorageSettings("101")
        val map = koin.get<EventContentApi>().getGlobalMap(storage.url, storage.locale)
        withContext(Dispatchers.IO) {
            RoomMapInsertTask(koin.get<RoomMapsDaoProvider>(), 101L, map, storage.locale).run()
        }

        val pins = koin.get<MapsDatabase>().outdoorMapsDao().pins(101L, storage.locale).first()
        assertEquals(listOf(21L to "Main entrance", 22L to "Parking"), pins.map { it.id to it.title })
        assertEquals(55.7512 to 37.6184, pins[0].latitude to pins[0].longitude)
        assertEquals(0xFF356AFF.toInt(), pins[0].color)
    }
}
