package com.syrefen.catalogs

import app.api.ApiEnvironment
import com.syrefen.api.StandInServer
import com.syrefen.api.apiModule
import com.syrefen.api.mobile.entities.Catalog
import com.syrefen.api.mobile.entities.CatalogItem
import com.syrefen.catalogs.data.CatalogDataSource
import kotlinx.coroutines.runBlocking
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
import com.syrefen.network.ApiException

@RunWith(RobolectricTestRunner::class)
class CatalogDataTest {
    companion object {
        @get:ClassRule
        @JvmStatic
        val server = StandInServer()
    }

    @Before
    fun setUp() {
        startKoin {
            androidContext(RuntimeEnvironment.getApplication())
            modules(apiModule, catalogsModule)
        }
        // Requests carry the token from the shared headers, so changing it later switches the
        // event for the same source.
        GlobalContext.get().get<ApiEnvironment>().headers.apiToken = "event-101-token"
    }

    @After
    fun tearDown() = stopKoin()

    @Test
    fun catalogComesInDisplayOrderAndOpensItsFolders() = runBlocking {
        val source = GlobalContext.get().get<CatalogDataSource>()
        val catalog = source.getCatalog(7)
        assertEquals(listOf(71L, 72L, 8L, 9L), catalog.items.map(CatalogItem::id))
        // Index 2 holds id 8, a Catalog, whose own id fetches the folder.
        val folder = catalog.items[2] as Catalog
        assertEquals("Gold partners", source.getCatalog(folder.id).title)

        GlobalContext.get().get<ApiEnvironment>().headers.apiToken = "event-102-token"
        // runCatching keeps the thrown exception; the cast fails the test if it is not an
        // ApiException.
        val missing = runCatching { source.getCatalog(7) }.exceptionOrNull()
        assertEquals(404, (missing as ApiException).code)
    }
}
