package com.syrefen.start

import android.content.Intent
import android.net.Uri
import android.os.Looper
import com.mercdev.syrefen.ui.MainActivity
import com.syrefen.App
import com.syrefen.app.AppState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * A9: a link the activity is started with goes through AppPathRouter to the first handler that
 * takes it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class DeepLinkTest {

    @After
    fun tearDown() {
        stopKoin()
        // App sets the Picasso singleton once per process; each test here starts App again.
        com.squareup.picasso.Picasso::class.java.getDeclaredField("singleton").apply { isAccessible = true }.set(null, null)
    }

    private fun open(link: String): MainActivity {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link))
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    @Test
    fun telLinkOpensTheDialer() {
        val started = shadowOf(open("tel:+15550100")).nextStartedActivity

        assertEquals(Intent.ACTION_DIAL, started.action)
        assertEquals("tel:+15550100", started.dataString)
    }

    @Test
    fun pollLinkWithoutCurrentEventOpensNothing() {
        GlobalContext.get().get<AppState>().eventId = -1L

        val activity = open("syrefen://poll/12")

        assertNull(shadowOf(activity).nextStartedActivity)
    }
}
