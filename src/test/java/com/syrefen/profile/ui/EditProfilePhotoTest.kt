package com.syrefen.profile.ui

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.graphics.drawable.BitmapDrawable
import android.webkit.MimeTypeMap
import android.widget.ImageView
import app.profile.fields.ImageFieldView
import com.syrefen.App
import com.syrefen.api.StandInServer
import com.syrefen.find
import com.syrefen.tasks.idleUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowDialog
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO
import java.net.URL
import kotlinx.serialization.json.jsonPrimitive

/**
 * G1: the edit screen's photo field (reached from the start by the menu's profile cell; no camera on
 * this device) opens the gallery; the picked photo, once cropped, goes up to the server, whose address
 * for it serves it, and the field shows it from there; then the field's sheet removes it there. Needs surefire's argLine to hold --add-opens java.base/java.io=ALL-
 * UNNAMED (the picker's FileProvider stream).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class EditProfilePhotoTest {
    companion object {
        @get:ClassRule
        @JvmStatic
        val server = StandInServer()
    }

    @After
    fun tearDown() = tearDownApp()

    @Test
    fun aPickedPhotoGoesUpAndIsRemoved() {
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("jpg", "image/jpeg")
        val activity = openProfileEditor(server)
        val photo = { find(activity.window.decorView, ImageFieldView::class.java).single() }
        idleUntil { find(activity.window.decorView, ImageFieldView::class.java).isNotEmpty() }
        photo().performClick()

        // The gallery and then the crop step answer as the host's apps do.
        var gallery: ShadowActivity.IntentForResult? = null
        idleUntil { gallery = gallery ?: shadowOf(activity).nextStartedActivityForResult; gallery != null }
        val picked = File(activity.cacheDir, "me.jpg").apply { ImageIO.write(BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", this) }
        activity.activityResultRegistry.dispatchResult(gallery!!.requestCode, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))
        var crop: ShadowActivity.IntentForResult? = null
        idleUntil { crop = crop ?: shadowOf(activity).nextStartedActivityForResult; crop != null }
        File(activity.filesDir, "picker/image_cropped.jpeg").writeBytes(picked.readBytes())
        activity.activityResultRegistry.dispatchResult(crop!!.requestCode, Activity.RESULT_OK, Intent())
        idleUntil { annasProfileOnServer(server)["imageUrl"] != null }
        assertTrue(annasProfileOnServer(server).toString(), annasProfileOnServer(server)["imageUrl"] != null)

        // The profile's photo address serves the picture that went up.
        val url = annasProfileOnServer(server)["imageUrl"]!!.jsonPrimitive.content
        assertEquals(picked.readBytes().toList(), URL(url).readBytes().toList())
        // The field shows the picture loaded from there.
        val shown = { find(photo(), ImageView::class.java).single().drawable }
        idleUntil { shown() is BitmapDrawable }
        assertTrue(shown().toString(), shown() is BitmapDrawable)

        // With a photo, the field's sheet offers to remove it.
        idleUntil { photo().imageUrl != null }
        photo().performClick()
        idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        val sheet = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        val remove = (0 until sheet.listView.adapter.count).first { sheet.listView.adapter.getItem(it).toString() == "Remove the photo" }
        sheet.listView.performItemClick(sheet.listView.adapter.getView(remove, null, sheet.listView), remove, remove.toLong())
        idleUntil { annasProfileOnServer(server)["imageUrl"] == null }
        assertEquals(null, annasProfileOnServer(server)["imageUrl"])
    }
}
