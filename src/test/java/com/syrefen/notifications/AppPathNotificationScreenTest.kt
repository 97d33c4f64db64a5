package com.syrefen.notifications

import android.content.Intent
import android.view.View
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import com.syrefen.App
import com.syrefen.FeaturePreview
import com.syrefen.R
import com.syrefen.api.StandInServer
import com.syrefen.multievent.openEvent101FromStart
import com.syrefen.multievent.openMenu
import com.syrefen.profile.ui.click
import com.syrefen.profile.ui.features.FeaturePreviewKey
import com.syrefen.profile.ui.nodesUntil
import com.syrefen.profile.ui.tearDownApp
import com.syrefen.profile.ui.text
import com.syrefen.tasks.idleUntil
import flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * M3: a tap on an app-path push opens its path through the app's router, and only once the user has
 * turned the "Links inside the app" preview on (the profile's settings, Feature preview).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class AppPathNotificationScreenTest {

    companion object {
        @get:ClassRule
        @JvmStatic
        val server = StandInServer()
    }

    @After
    fun tearDown() = tearDownApp()

    @Test
    fun tapOpensThePathWhenThePreviewIsOn() {
        val app = RuntimeEnvironment.getApplication()
        val path = arrayOf("id" to "7", "type" to "appPath", "path" to "tel:+4930123", "title" to "Call the desk")
        val controller = openEvent101FromStart(server)
        val activity = controller.get()
        // With the preview off the push is dropped: nothing is posted.
        val before = posted().size
        receive(*path)
        assertEquals(before, posted().size)

        openMenu(activity)
        idleUntil { activity.findViewById<View>(R.id.profile) != null }
        activity.findViewById<View>(R.id.profile)!!.performClick()
        nodesUntil(activity) { nodes -> nodes.any { it.text() == "Feature preview" } }.click("Feature preview")
        idleUntil { Flow.get(activity).history.top<Any>() is FeaturePreviewKey }
        // The switches come in the order of the rows; the first is that of the links inside the app.
        nodesUntil(activity) { nodes -> nodes.any { it.text() == "Links inside the app" } }
            .filter { SemanticsProperties.ToggleableState in it.config }[0].config[SemanticsActions.OnClick].action!!.invoke()
        idleUntil { runBlocking { FeaturePreview.AppPaths.isEnabled(activity).first() } }

        controller.newIntent(pushAndTap(*path))
        idleUntil { shadowOf(app).peekNextStartedActivity()?.action == Intent.ACTION_DIAL }
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, intent.action)
        assertEquals("tel:+4930123", intent.data.toString())
    }
}
