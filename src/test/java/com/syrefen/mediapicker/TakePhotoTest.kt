package com.syrefen.mediapicker

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.provider.MediaStore
import app.profile.fields.ImageFieldView
import com.syrefen.App
import com.syrefen.api.StandInServer
import com.syrefen.find
import com.syrefen.profile.ui.annasProfileOnServer
import com.syrefen.profile.ui.openProfileEditor
import com.syrefen.profile.ui.tearDownApp
import com.syrefen.tasks.idleUntil
import java.security.MessageDigest
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowDialog

/**
 * N5: on a device with a camera app (the camera allowed), the profile editor's photo field (reached from
 * the start by the menu's profile cell) offers to take a photo: the camera writes it where the picker
 * asks, the crop step writes the square it cut, and that cropped photo is what goes up to the stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class TakePhotoTest {
    companion object {
        @get:ClassRule
        @JvmStatic
        val server = StandInServer()
    }

    @After
    fun tearDown() = tearDownApp()

    @Test
    fun aTakenPhotoIsCroppedAndGoesUp() {
        val activity = openProfileEditor(server)
        addCamera(activity)
        idleUntil { find(activity.window.decorView, ImageFieldView::class.java).isNotEmpty() }
        find(activity.window.decorView, ImageFieldView::class.java).single().performClick()
        idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        val sheet = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        val take = (0 until sheet.listView.adapter.count).first { sheet.listView.adapter.getItem(it).toString() == "Take a photo" }
        sheet.listView.performItemClick(sheet.listView.adapter.getView(take, null, sheet.listView), take, take.toLong())

        // The camera app and then the crop step write their images to the addresses the picker gives them.
        var shot: ShadowActivity.IntentForResult? = null
        idleUntil { shot = shot ?: shadowOf(activity).nextStartedActivityForResult; shot != null }
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot!!.intent.action)
        val photo = ByteArray(96) { (it * 3).toByte() }
        write(activity, shot!!.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT, Uri::class.java)!!, photo)
        activity.activityResultRegistry.dispatchResult(shot!!.requestCode, Activity.RESULT_OK, Intent())
        var crop: ShadowActivity.IntentForResult? = null
        idleUntil { crop = crop ?: shadowOf(activity).nextStartedActivityForResult; crop != null }
        assertEquals("com.android.camera.action.CROP", crop!!.intent.action)
        assertEquals(photo.toList(), activity.contentResolver.openInputStream(crop!!.intent.data!!)!!.use { it.readBytes() }.toList())
        val square = photo.copyOf(64)
        write(activity, crop!!.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT, Uri::class.java)!!, square)
        activity.activityResultRegistry.dispatchResult(crop!!.requestCode, Activity.RESULT_OK, Intent())

        val upload = { annasProfileOnServer(server)["imageUpload"]?.jsonObject }
        idleUntil { upload() != null }
        val sha1 = MessageDigest.getInstance("SHA-1").digest(square).joinToString("") { "%02x".format(it) }
        assertEquals("64 $sha1", upload()?.let { "${it.getValue("size").jsonPrimitive.content} ${it.getValue("sha1").jsonPrimitive.content}" })
    }
}

/** A camera app on the device, the camera allowed. */
internal fun addCamera(activity: Activity) {
    val camera = ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "com.example.camera"; name = "Camera" } }
    shadowOf(activity.packageManager).addResolveInfoForIntent(Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera)
    shadowOf(activity.application).grantPermissions(Manifest.permission.CAMERA)
}

/** What another app writes to a content address the app grants it. */
internal fun write(activity: Activity, uri: Uri, bytes: ByteArray) =
    activity.contentResolver.openOutputStream(uri)!!.use { it.write(bytes) }
