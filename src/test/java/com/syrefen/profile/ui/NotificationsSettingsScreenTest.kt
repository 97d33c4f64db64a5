package com.syrefen.profile.ui

import com.syrefen.stopApp
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import com.mercdev.syrefen.ui.MainActivity
import com.syrefen.App
import com.syrefen.api.DefaultProfileApi
import com.syrefen.api.getNotificationSettings
import com.syrefen.api.StandInServer
import com.syrefen.profile.ui.notifications.NotificationsSettingsScreen
import com.syrefen.profile.ui.settings.ProfileSettingsScreen
import com.syrefen.tasks.idleUntil
import flow.Flow
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/**
 * G2: the notification settings screen, opened from the profile's settings list, shows the signed-in
 * profile's e-mail and settings from the server; turning the push switch off saves that on the server.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class NotificationsSettingsScreenTest {
    companion object {
        @get:ClassRule
        @JvmStatic
        val server = StandInServer()
    }

    private val login = "anna.berg@mail.example"

    @After
    fun tearDown() {
        // Lets the screen's last frame run, so no frame is left waiting for the next test's compose views.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        stopApp()
    }

    private fun composeRoot(view: View): ViewRootForTest? = when (view) {
        is ViewRootForTest -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { composeRoot(view.getChildAt(it)) }
        else -> null
    }

    private fun nodesUntil(activity: MainActivity, until: (List<SemanticsNode>) -> Boolean): List<SemanticsNode> {
        var nodes = emptyList<SemanticsNode>()
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            nodes = composeRoot(activity.window.decorView)?.semanticsOwner?.getAllSemanticsNodes(mergingEnabled = false).orEmpty()
            if (until(nodes)) return nodes
            Thread.sleep(20)
        }
        return nodes
    }

    private fun SemanticsNode.text() = config.getOrNull(SemanticsProperties.Text)?.joinToString { it.text }

    @Test
    fun showsAndSavesTheProfilesSettings() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        com.syrefen.tasks.openEvent101()
        signInKeepingProfile(server)

        // The profile's settings list (the menu's profile button opens it) leads to the notification settings.
        val flow = Flow.get(activity)
        flow.set(ProfileSettingsScreen())
        nodesUntil(activity) { nodes -> nodes.any { it.text() == "Notifications" } }.click("Notifications")
        idleUntil { flow.history.top<Any>() is NotificationsSettingsScreen }
        val nodes = nodesUntil(activity) { nodes -> nodes.any { it.text() == login } }
        // The e-mail row (its title is the address) and the push row; no SMS row without a phone.
        val titles = nodes.mapNotNull { it.text() }
        assertEquals(listOf(login, "Push notifications"), titles.filter { it == login || it == "Push notifications" || it == "SMS" })
        val switches = nodes.filter { SemanticsProperties.ToggleableState in it.config }
        assertEquals(2, switches.size)

        switches[1].config[SemanticsActions.OnClick].action!!.invoke()
        val api = GlobalContext.get().get<DefaultProfileApi>()
        var push = true
        val deadline = System.currentTimeMillis() + 10_000
        while (push && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            push = runBlocking { api.getNotificationSettings() }.push
        }
        assertEquals(false, push)
        // Let the frame that the switch scheduled run, or the next test's compositions wait for it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }
}
