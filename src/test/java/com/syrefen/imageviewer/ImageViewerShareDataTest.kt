package com.syrefen.imageviewer

import com.sun.net.httpserver.HttpServer
import com.syrefen.picasso.picassoModule
import flow.o_2
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.net.InetSocketAddress
import javax.imageio.ImageIO
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * N4: the viewer's model loads its image and hands the share step a cache file named after the
 * URL with the server's type.
 */
@RunWith(RobolectricTestRunner::class)
class ImageViewerShareDataTest {
    private lateinit var server: HttpServer
    private val png = ByteArrayOutputStream().also { ImageIO.write(BufferedImage(3, 3, BufferedImage.TYPE_INT_RGB), "png", it) }.toByteArray()

    @Before
    fun start() {
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/images/") { exchange ->
            exchange.responseHeaders.add("Content-Type", "image/png")
            exchange.sendResponseHeaders(200, png.size.toLong())
            exchange.responseBody.use { it.write(png) }
        }
        server.start()
        startKoin { androidContext(RuntimeEnvironment.getApplication()); modules(picassoModule) }
    }

    @After
    fun stop() {
        stopKoin()
        server.stop(0)
    }

    @Test
    fun fetchedImageIsSharedFromTheCache() = runBlocking {
        val url = "http://127.0.0.1:${server.address.port}/images/hall-map.png"
        val model = ImageViewerModel(o_2(RuntimeEnvironment.getApplication()), url, true, "Map")

        model.fetchImage()
        val data = FetchImageDataAction(model).invoke()!!

        assertEquals("hall-map.png", data.file.name)
        assertEquals("image/png", data.mimeType)
        assertArrayEquals(png, data.file.readBytes())
    }
}
