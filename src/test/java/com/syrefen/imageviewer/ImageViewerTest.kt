package com.syrefen.imageviewer

import com.syrefen.stopApp
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import com.mercdev.syrefen.ui.MainActivity
import com.syrefen.App
import com.syrefen.R
import com.syrefen.api.StandInServer
import flow.Flow
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import com.sun.net.httpserver.HttpServer
import java.io.ByteArrayOutputStream
import java.net.InetSocketAddress
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class ImageViewerTest {

    companion object {
        @get:ClassRule
        @JvmStatic
        val server = StandInServer()
    }

    @After
    fun tearDown() {
        stopApp()
    }

    @Test
    fun theImageLoadsWithItsTitleAndMenu() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val png = ByteArrayOutputStream().also { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
        // The image host: any plain web server handing out the picture.
        val host = HttpServer.create(InetSocketAddress("localhost", 0), 0).apply {
            createContext("/plan.png") { it.sendResponseHeaders(200, png.size.toLong()); it.responseBody.use { out -> out.write(png) } }
            start()
        }

        Flow.get(activity).set(ImageViewerKey.Factory().of("Hall plan", "http://localhost:${host.address.port}/plan.png", true))
        val looper = shadowOf(Looper.getMainLooper())
        val content = activity.findViewById<ViewGroup>(R.id.main_content)!!
        val deadline = System.currentTimeMillis() + 10_000
        var viewer: ImageViewerView? = null
        while (System.currentTimeMillis() < deadline) {
            looper.idleFor(Duration.ofMillis(100))
            viewer = (0 until content.childCount).map { content.getChildAt(it) }.firstOrNull { it is ImageViewerView } as ImageViewerView?
            if (viewer?.binding?.toolbar?.menu?.findItem(R.id.saveImage) != null) break
            // A frame: the image view notices its decoded picture when it draws.
            viewer?.binding?.image?.draw(Canvas(Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888)))
            Thread.sleep(50)
        }

        val binding = viewer!!.binding
        assertEquals("Hall plan", binding.toolbar.title.toString())
        assertNotNull(binding.toolbar.menu.findItem(R.id.shareImage))
        assertEquals(8, binding.image.sWidth)
        assertEquals(View.GONE, binding.errorView.visibility)
        host.stop(0)
    }
}
