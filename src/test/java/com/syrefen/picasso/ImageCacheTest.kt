package com.syrefen.picasso

import com.sun.net.httpserver.HttpServer
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.net.InetSocketAddress
import java.util.concurrent.atomic.AtomicInteger
import javax.imageio.ImageIO
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.koinApplication
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * N7: an image fetched once through the app's image client is served from its disk cache after
 * that, even when the server marks it as not to be reused without asking.
 */
@RunWith(RobolectricTestRunner::class)
class ImageCacheTest {
    private val hits = AtomicInteger()
    private lateinit var server: HttpServer

    @Before
    fun startServer() {
        val png = ByteArrayOutputStream().also { ImageIO.write(BufferedImage(4, 2, BufferedImage.TYPE_INT_RGB), "png", it) }.toByteArray()
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/images/") { exchange ->
            hits.incrementAndGet()
            exchange.responseHeaders.add("Content-Type", "image/png")
            exchange.responseHeaders.add("Cache-Control", "max-age=0")
            exchange.sendResponseHeaders(200, png.size.toLong())
            exchange.responseBody.use { it.write(png) }
        }
        server.start()
    }

    @After
    fun stopServer() = server.stop(0)

    @Test
    fun secondFetchComesFromTheCache() = runBlocking {
        val koin = koinApplication { androidContext(RuntimeEnvironment.getApplication()); modules(picassoModule) }.koin
        val loader = koin.get<PicassoLoader>()
        val url = "http://127.0.0.1:${server.address.port}/images/logo.png"

        loader.fetch(url)
        loader.fetch(url)

        assertEquals(1, hits.get())
    }
}
