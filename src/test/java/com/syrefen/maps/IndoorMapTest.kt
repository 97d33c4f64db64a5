package com.syrefen.maps

import app.api.ApiEnvironment
import app.api.MobileApi
import app.api.content.EventContentApi
import com.syrefen.api.StandInServer
import com.syrefen.api.apiModule
import com.syrefen.maps.data.room.RoomMapInsertTask
import com.syrefen.maps.data.room.RoomMapsDaoProvider
import com.syrefen.maps.google.indoor.IndoorMapModel2
import com.syrefen.maps.google.location.IndoorPinModel
import com.syrefen.service.DatabaseModule
import indoormaps.IndoorMap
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

@RunWith(RobolectricTestRunner::class)
class IndoorMapTest {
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

    private suspend fun store(plans: List<com.syrefen.api.content.entities.IndoorMap.Info>, locale: String) =
        withContext(Dispatchers.IO) {
            RoomMapInsertTask(GlobalContext.get().get<RoomMapsDaoProvider>(), 101L, locale, plans).run()
        }

    @Test
    fun floorPlansFromTheContentAreStoredAndTheSelectedFloorShowsItsPins() = runBlocking {
        val koin = GlobalContext.get()
        val storage = koin.get<MobileApi>().getEventStorageSettings("101")
        val plans = koin.get<EventContentApi>().getIndoorMapCollection(storage.url, storage.locale).maps
        store(plans, storage.locale)

        val model = IndoorMapModel2(101L)
        val maps = model.floors().first()
        assertEquals(listOf(11L, 12L), maps.map(IndoorMap::id))
        assertEquals(maps[0], model.currentMap().first())

        model.selectPin(maps[1])
        assertEquals(maps[1], model.currentMap().first())
        assertEquals(listOf("Room B"), model.pins().first().map { it.title })
        // Stored again, the same content replaces the rows instead of adding to them.
        store(plans, storage.locale)
        assertEquals(2, model.floors().first().size)
    }

    @Test
    fun aPlacesPinIsFoundOnItsFloorUnderThePlacesTitle() = runBlocking {
        val koin = GlobalContext.get()
        val storage = koin.get<MobileApi>().getEventStorageSettings("101")
        store(koin.get<EventContentApi>().getIndoorMapCollection(storage.url, storage.locale).maps, storage.locale)

        val model = IndoorPinModel(101L, "Room B", 3L, 7L)
        val floor = model.currentMap().first()
        assertEquals(12L to "Room B", floor.id to floor.name)
        assertEquals(listOf(12L to "Room B"), model.pins().first().map { it.floorId to it.title })
    }
}
