package com.syrefen.imageviewer

import android.content.Intent
import android.content.IntentFilter
import android.content.ComponentName
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.provider.MediaStore
import com.mercdev.syrefen.ui.MainActivity
import com.syrefen.App
import com.syrefen.R
import com.syrefen.api.StandInServer
import com.syrefen.feeds.openNewsTheme
import com.syrefen.feeds.row
import com.syrefen.find
import com.syrefen.multievent.organiser
import com.syrefen.stopApp
import com.syrefen.tasks.idleUntil
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A picture Omar posts in the News' Open talk theme (the stand-in's hall plan, 64x48). */
const val PICTURE_POST = "The hall plan"

/** Event 101 opened from the start as Anna, its News' Open talk theme showing Omar's picture post once its picture loaded. */
fun openPicturePost(server: StandInServer): MainActivity {
    organiser(server, "POST", "feeds/21/themes/212/image-posts-by/2", """{"text": "$PICTURE_POST", "image": "hall-plan"}""")
    val activity = openNewsTheme(server)
    idleUntil { runCatching { row(activity, PICTURE_POST).layout.avatarImage.drawable is BitmapDrawable }.getOrDefault(false) }
    return activity
}

/**
 * N4: a post's picture, tapped, opens in the image viewer with its title bar menu (the feed opens
 * it with saving allowed); the viewer shows the picture zoomable, its share item hands the
 * picture, fetched into the cache, to another app through the viewer's FileProvider, and its save item
 * puts it into the device's gallery.
 */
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
    fun aPostsPictureOpensZoomableAndIsShared() {
        val activity = openPicturePost(server)
        row(activity, PICTURE_POST).layout.avatarImage.performClick()
        val viewer = { find(activity.window.decorView, ImageViewerView::class.java).firstOrNull() }
        idleUntil {
            // A frame: the image view notices its decoded picture when it draws.
            viewer()?.binding?.image?.draw(Canvas(Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888)))
            viewer()?.binding?.toolbar?.menu?.findItem(R.id.shareImage) != null
        }
        val binding = viewer()!!.binding
        assertEquals(64, binding.image.sWidth)
        assertNotNull(binding.toolbar.menu.findItem(R.id.saveImage))

        // Some app on the device takes shared pictures.
        val sharer = ComponentName("org.example.share", "org.example.share.ShareActivity")
        shadowOf(activity.packageManager).addActivityIfNotPresent(sharer)
        shadowOf(activity.packageManager).addIntentFilterForActivity(sharer, IntentFilter(Intent.ACTION_SEND).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataType("image/png") })
        binding.toolbar.menu.performIdentifierAction(R.id.shareImage, 0)
        val app = shadowOf(activity.application)
        var chooser: Intent? = null
        idleUntil { chooser = chooser ?: app.nextStartedActivity; chooser != null }

        val send = chooser!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("image/png", send.type)
        val picture = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("com.syrefen.imageviewer", picture.authority)
        val png = activity.contentResolver.openInputStream(picture)!!.use { it.readBytes() }
        assertArrayEquals(byteArrayOf(0x89.toByte(), 'P'.code.toByte(), 'N'.code.toByte(), 'G'.code.toByte()), png.copyOf(4))

        // Its save item puts the picture into the device's gallery, published once written.
        val gallery = GalleryHost.install()
        binding.toolbar.menu.performIdentifierAction(R.id.saveImage, 0)
        idleUntil { gallery.items.values.any { it.getAsInteger(MediaStore.Images.Media.IS_PENDING) == 0 } }
        val (item, values) = gallery.items.entries.single()
        assertEquals("hall-plan.png image/png 0", "${values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME)} ${values.getAsString(MediaStore.MediaColumns.MIME_TYPE)} ${values.getAsInteger(MediaStore.Images.Media.IS_PENDING)}")
        assertArrayEquals(png, gallery.file(item).readBytes())
    }
}
