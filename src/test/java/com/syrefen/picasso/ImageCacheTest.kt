package com.syrefen.picasso

import android.graphics.drawable.BitmapDrawable
import com.squareup.picasso.Picasso
import com.syrefen.App
import com.syrefen.api.StandInServer
import com.syrefen.feeds.row
import com.syrefen.imageviewer.PICTURE_POST
import com.syrefen.imageviewer.openPicturePost
import com.syrefen.stopApp
import okhttp3.Cache
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.qualifier.named
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * N7: a picture a screen shows (a News post's, reached from the start) loads through the Picasso
 * that App set as the singleton, over the image client's disk cache; the stand-in gives it no
 * freshness of its own, yet the client's 30-day request headers let the cache answer for it later.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class ImageCacheTest {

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
    fun aPostsPictureIsKeptInTheImageCache() {
        val activity = openPicturePost(server)
        val url = "http://127.0.0.1:${server.port}/content/101/images/hall-plan.png"
        assertTrue(row(activity, PICTURE_POST).layout.avatarImage.drawable is BitmapDrawable)

        val koin = GlobalContext.get()
        assertSame(koin.get<Picasso>(), Picasso.get())
        val cache = koin.get<Cache>(named("picasso-cache"))
        assertTrue(cache.urls().asSequence().toList().toString(), url in cache.urls().asSequence().toList())

        val again = koin.get<OkHttpDownloader>().createCall(url).execute()
        assertEquals("max-age=2592000, max-stale=31536000", again.request.header("Cache-Control"))
        assertNotNull(again.cacheResponse)
        assertNull(again.networkResponse)
        again.close()
    }
}
