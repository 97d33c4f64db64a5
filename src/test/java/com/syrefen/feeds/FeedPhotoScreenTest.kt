/*
 * Opens the News theme, sets up a camera app and a gallery host, taps the input's pick button and
 * chooses "Take a photo". The test then plays the camera: it writes a generated PNG to the
 * EXTRA_OUTPUT uri and dispatches RESULT_OK through the activity's result registry. It checks the
 * preview above the input, the gallery's single copy and the posted image's URL. FdImageDecoder is
 * registered so that decoding the picked file does not fail.
 */
package com.syrefen.feeds

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.provider.MediaStore
import com.syrefen.App
import com.syrefen.api.StandInServer
import com.syrefen.imageviewer.GalleryHost
import com.syrefen.mediapicker.addCamera
import com.syrefen.mediapicker.write
import com.syrefen.stopApp
import com.syrefen.tap
import com.syrefen.tasks.idleUntil
import com.syrefen.texts
import java.io.ByteArrayOutputStream
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.After
import org.junit.Assert.assertArrayEquals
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

/**
 * I4: in the News' Open talk, reached from the menu as Anna on a device with a camera app: the input's
 * pick button offers to take a photo; the photo the camera writes is also put into the gallery, shows
 * above the input and goes up with the text, and the new post shows it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class, shadows = [FdImageDecoder::class])
class FeedPhotoScreenTest {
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
    fun aPhotoTakenWithTheCameraIsPosted() {
        val activity = openNewsTheme(server)
        val input = input(activity)
        // The camera and the gallery host are set up before the pick button is tapped.
        addCamera(activity)
        val gallery = GalleryHost.install()

        input.binding.pickMediaButton.performClick()
        idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true && "Take a photo" in texts(ShadowDialog.getLatestDialog().window!!.decorView) }
        tap(ShadowDialog.getLatestDialog().window!!.decorView, "Take a photo")
        var shot: ShadowActivity.IntentForResult? = null
        // nextStartedActivityForResult removes what it returns, so the first launch found is kept.
        idleUntil { shot = shot ?: shadowOf(activity).nextStartedActivityForResult; shot != null }
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot!!.intent.action)
        // An 8×8 blue bitmap is encoded as PNG, which ignores the quality value; its bytes are
        // kept to compare with the gallery copy.
        val photo = ByteArrayOutputStream().also { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }.compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
        // Writes the photo to the uri that the app handed to the camera, as a camera app would.
        write(activity, shot!!.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT, Uri::class.java)!!, photo)
        // The request code of the captured launch routes the result back to the app's launcher;
        // the Intent is empty because the image is already at the output uri.
        activity.activityResultRegistry.dispatchResult(shot!!.requestCode, Activity.RESULT_OK, Intent())
        idleUntil { input.binding.pickedMedia.isShown }
        assertTrue(input.binding.pickedMedia.binding.previewView.isShown)
        // single() requires exactly one gallery item, and its bytes must equal the PNG written.
        assertArrayEquals(photo, gallery.file(gallery.items.keys.single()).readBytes())

        // sendPost returns the post as the server stored it, and the image URL is taken from
        // there.
        val image = sendPost(activity, server, "From the hall")["image"]!!.jsonObject["url"]!!.jsonPrimitive.content
        assertEquals(image, row(activity, "From the hall").item?.message?.imageUrl)
    }
}
