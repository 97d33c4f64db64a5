package com.syrefen.profile.ui

import android.os.Looper
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import com.syrefen.App
import com.syrefen.api.StandInServer
import com.syrefen.profile.ui.notifications.NotificationsSettingsScreen
import com.syrefen.tasks.idleUntil
import flow.Flow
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
import java.time.Duration

/**
 * G2: the notification settings screen, opened from the profile's settings list (from the start: the
 * menu's profile button), shows the signed-in profile's e-mail and settings from the server; turning
 * the push switch off saves that on the server.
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
    fun tearDown() = tearDownApp()

    @Test
    fun showsAndSavesTheProfilesSettings() {
        val activity = openProfileSettings(server)
        val flow = Flow.get(activity)
        nodesUntil(activity) { nodes -> nodes.any { it.text() == "Notifications" } }.click("Notifications")
        idleUntil { flow.history.top<Any>() is NotificationsSettingsScreen }
        val nodes = nodesUntil(activity) { nodes -> nodes.any { it.text() == login } }
        // The e-mail row (its title is the address) and the push row; no SMS row without a phone.
        val titles = nodes.mapNotNull { it.text() }
        assertEquals(listOf(login, "Push notifications"), titles.filter { it == login || it == "Push notifications" || it == "SMS" })
        val switches = nodes.filter { SemanticsProperties.ToggleableState in it.config }
        assertEquals(2, switches.size)

        switches[1].config[SemanticsActions.OnClick].action!!.invoke()
        val push = { annasProfileOnServer(server)["notifications"]!!.jsonObject["push"]!!.jsonPrimitive.content }
        idleUntil { push() == "false" }
        assertEquals("false", push())
        // Let the frame that the switch scheduled run, or the next test's compositions wait for it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    /**
     * G2: the e-mail switch and then the push switch turned before the first save returns, and then
     * both back: each time both changes are saved.
     */
    @Test
    fun savesTwoChangesInARow() {
        val activity = openProfileSettings(server)
        nodesUntil(activity) { nodes -> nodes.any { it.text() == "Notifications" } }.click("Notifications")
        val switches = { nodesUntil(activity) { nodes -> nodes.any { it.text() == login } }.filter { SemanticsProperties.ToggleableState in it.config } }
        val saved = { annasProfileOnServer(server)["notifications"]!!.jsonObject.let { it["email"]!!.jsonPrimitive.content to it["push"]!!.jsonPrimitive.content } }
        val (email, push) = saved()
        for (expected in listOf("${!email.toBoolean()}" to "${!push.toBoolean()}", email to push)) {
            switches()[0].config[SemanticsActions.OnClick].action!!.invoke()
            switches()[1].config[SemanticsActions.OnClick].action!!.invoke()
            idleUntil { saved() == expected }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            assertEquals(expected, saved())
        }
    }
}
