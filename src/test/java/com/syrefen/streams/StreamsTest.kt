package com.syrefen.streams

import com.mercdev.syrefen.ui.MainActivity
import com.syrefen.App
import com.syrefen.api.StandInServer
import com.syrefen.find
import com.syrefen.screenTexts
import com.syrefen.stopApp
import com.syrefen.streams.ui.streams.StreamsKey
import com.syrefen.streams.ui.streams.StreamsView
import com.syrefen.tasks.openEvent101
import com.syrefen.tasks.idleUntil
import com.syrefen.tasks.keepEvent101Content
import com.syrefen.api.content.entities.EventSettings
import com.syrefen.streams.ui.streams.StreamPartner
import android.graphics.Bitmap
import com.sun.net.httpserver.HttpServer
import java.io.ByteArrayOutputStream
import java.net.InetSocketAddress
import org.junit.Assert.assertEquals
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import flow.Flow
import org.junit.After
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * O1: the partners of the streams screen (joining, leaving and picking a stream from the event's menu:
 * StreamsMenuScreenTest).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class StreamsTest {
    companion object {
        @get:ClassRule
        @JvmStatic
        val server = StandInServer()
    }

    @After
    fun tearDown() = stopApp()

    /** O1: the logo of the event's branding is shown under the stream; a click opens its page. */
    @Test
    fun theBrandingPartnerIsShownAndOpensItsPage() {
        val png = ByteArrayOutputStream().also { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
        val host = HttpServer.create(InetSocketAddress("localhost", 0), 0).apply {
            createContext("/logo.png") { it.sendResponseHeaders(200, png.size.toLong()); it.responseBody.use { out -> out.write(png) } }
            start()
        }
        val logo = "http://localhost:${host.address.port}/logo.png"
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        openEvent101()
        keepEvent101Content { it.copy(branding = it.branding.copy(topMenuLogo = EventSettings.Branding.MenuLogo(logo, "https://partner.example"))) }
        Flow.get(activity).set(StreamsKey(101, "Broadcasts"))

        screenTexts(activity) { "Main hall" in it }
        val partners = find(activity.window.decorView, StreamsView::class.java).single().partners
        idleUntil { partners.partner != null }
        assertEquals(StreamPartner(logo, "https://partner.example"), partners.partner)
        partners.performClick()
        assertEquals("https://partner.example", shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.dataString)
        host.stop(0)
    }
}
