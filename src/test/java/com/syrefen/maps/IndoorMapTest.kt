package com.syrefen.maps

import app.api.ApiEnvironment
import app.api.MobileApi
import app.api.content.EventContentApi
import com.syrefen.api.StandInServer
import com.syrefen.api.apiModule
import com.syrefen.maps.data.room.RoomMapInsertTask
import com.syrefen.maps.data.room.RoomMapsDaoProvider
import com.syrefen.maps.google.indoor.IndoorMapModel2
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

    /** The content update stores the floor plans again at each change: the rows are replaced, not added to. */
    @Test
    fun floorPlansStoredAgainReplaceTheirRows() = runBlocking {
        val koin = GlobalContext.get()
        val storage = koin.get<MobileApi>().getEventStorageSettings("101")
        val plans = koin.get<EventContentApi>().getIndoorMapCollection(storage.url, storage.locale).maps
        store(plans, storage.locale)
        store(plans, storage.locale)
        assertEquals(listOf(11L, 12L), IndoorMapModel2(101L).floors().first().map(IndoorMap::id))
    }
}
