package com.syrefen.mediapicker

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.webkit.MimeTypeMap
import android.widget.FrameLayout
import androidx.activity.ComponentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * N5: a picked gallery image comes back as Media with its name, type and size; a type the picker
 * does not take is refused.
 */
@RunWith(RobolectricTestRunner::class)
class MediaPickerTest {

    /** A screen view that is its own lifecycle owner, as the app's screens are. */
    private class Screen(context: Context) : FrameLayout(context), LifecycleOwner {
        val registry = LifecycleRegistry(this)
        override val lifecycle: Lifecycle get() = registry
    }

    private val results = mutableListOf<Any>()
    private val callback = object : PickerCallback {
        override fun onResult(media: Media) { results += media }
        override fun onCancel() { results += "cancel" }
        override fun onError(error: Throwable) { results += error }
    }

    private fun pick(activity: ComponentActivity, file: File) {
        val screen = Screen(activity).apply { registry.currentState = Lifecycle.State.CREATED }
        val picker = MediaPicker(activity, "avatar", Options(cropImage = false), screen, callback)
        screen.registry.currentState = Lifecycle.State.RESUMED

        picker.pickImage()
        val started = shadowOf(activity).nextStartedActivityForResult
        activity.activityResultRegistry.dispatchResult(started.requestCode, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        shadowOf(Looper.getMainLooper()).idle()
        // Leaving the screen frees the picker's id for the next one.
        screen.registry.currentState = Lifecycle.State.DESTROYED
    }

    @Test
    fun pickedImageComesBackAsMedia() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("jpg", "image/jpeg")
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("gif", "image/gif")
        val photo = File(activity.cacheDir, "photo.jpg").apply { writeBytes(ByteArray(42)) }
        val animation = File(activity.cacheDir, "party.gif").apply { writeBytes(ByteArray(7)) }

        pick(activity, photo)
        pick(activity, animation)

        assertEquals(Media(Uri.fromFile(photo), "photo.jpg", "image/jpeg", 42L), results[0])
        assertTrue(results[1] is MediaPicker.UnsupportedImageException)
    }
}
