/*
 * Each test builds its own Koin application from picassoModule and richTextModule and takes
 * RichTextBlock from it as a RichTextRenderer. One path calls render(), whose Spanned result is
 * checked for heading size and link spans. The other calls parse(), which splits the HTML into
 * text and image nodes. A JDK HttpServer on a free loopback port serves one 400x200 PNG for any
 * /images/ path. It starts before each test and stops after it.
 */
package com.syrefen.richtext

import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import com.sun.net.httpserver.HttpServer
import com.syrefen.picasso.picassoModule
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.net.InetSocketAddress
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
 * N8: rich text from HTML, through the renderer the app's Koin modules give as RichTextBlock.
 */
@RunWith(RobolectricTestRunner::class)
class RichTextRendererTest {
    private lateinit var server: HttpServer
    /**
     * The assertions show the third value as the h1 text size (20) and the last as the maximum
     * image width (100); the rest are not checked here.
     */
    private val style = RichTextStyle(10, 14, 20, 16, 100)

    @Before
    fun startServer() {
        // A 2:1 image: scaled to the maximum width of 100 it is expected at 50 high.
        val png = ByteArrayOutputStream().also { ImageIO.write(BufferedImage(400, 200, BufferedImage.TYPE_INT_RGB), "png", it) }.toByteArray()
        // Port 0 lets the system pick a free port, and backlog 0 takes the system default; tests
        // read the port back from server.address.
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/images/") { exchange ->
            exchange.responseHeaders.add("Content-Type", "image/png")
            // The length is the exact byte count, so the client reads the whole image and no
            // chunking is used.
            exchange.sendResponseHeaders(200, png.size.toLong())
            exchange.responseBody.use { it.write(png) }
        }
        server.start()
    }

    @After
    fun stopServer() = server.stop(0)

    /**
     * Not started in GlobalContext, so it can't clash with other Koin setups; the cast throws if
     * the module binds another implementation.
     */
    private fun renderer() = koinApplication {
        androidContext(RuntimeEnvironment.getApplication())
        modules(picassoModule, richTextModule)
    }.koin.get<RichTextBlock>() as RichTextRenderer

    @Test
    fun headingsAndLinksTakeTheStyle() = runBlocking {
        val text = renderer().render("<h1>Agenda</h1><p>See <a href=\"https://site.example/a\">the site</a></p>", style) as Spanned

        val agenda = text.indexOf("Agenda")
        // More than one size span may cover the heading; the test takes the last one getSpans
        // returns.
        val size = text.getSpans(agenda, agenda + 6, AbsoluteSizeSpan::class.java).last()
        assertEquals(20, size.size)
        // single() fails on no link span as well as on several.
        val link = text.getSpans(0, text.length, UrlSpan::class.java).single()
        assertEquals("the site", text.subSequence(text.getSpanStart(link), text.getSpanEnd(link)).toString())
        assertEquals("https://site.example/a", link.url)
    }

    @Test
    fun textIsCutAtImagesSizedToTheMaxWidth() = runBlocking {
        // Built from the port the server actually bound.
        val url = "http://127.0.0.1:${server.address.port}/images/map.png"

        val nodes = renderer().parse("<p>Before</p><img src=\"$url\"><p>After</p>", style)

        // Text before, the image, text after: the image cuts the text in two.
        assertEquals(3, nodes.size)
        assertEquals("Before", (nodes[0] as RichTextSource).text.toString())
        // 400x200 scaled to width 100 gives 100 * 200 / 400 = 50.
        assertEquals(StyledSpan(url, 100, 50), nodes[1])
        assertEquals("After", (nodes[2] as RichTextSource).text.toString())
    }
}
