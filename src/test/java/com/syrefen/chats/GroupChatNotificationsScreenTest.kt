package com.syrefen.chats

import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import com.syrefen.App
import com.syrefen.R
import com.syrefen.api.StandInServer
import com.syrefen.chats.ui.chat.group.GroupChatView
import com.syrefen.chats.ui.chats.ContactListView
import com.syrefen.find
import com.syrefen.menu.MenuScreen
import com.syrefen.multievent.tapTopBarButton
import com.syrefen.profile.ui.annasProfileOnServer
import com.syrefen.profile.ui.click
import com.syrefen.profile.ui.nodesUntil
import com.syrefen.profile.ui.notifications.NotificationsSettingsScreen
import com.syrefen.profile.ui.openProfileSettings
import com.syrefen.profile.ui.settings.ProfileSettingsScreen
import com.syrefen.profile.ui.tearDownApp
import com.syrefen.profile.ui.text
import com.syrefen.tap
import com.syrefen.tasks.idleUntil
import com.syrefen.texts
import flow.Flow
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * H2: Anna turns her profile's pushes off (the menu's profile button, Notifications); in the group chat
 * opened from the menu's Chats, its notifications are turned off, then on again: with the profile's
 * pushes off that asks first, and "Yes" turns on both the room's and the profile's pushes on the server.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class GroupChatNotificationsScreenTest {
    companion object {
        @get:ClassRule
        @JvmStatic
        val server = StandInServer()
    }

    @After
    fun tearDown() = tearDownApp()

    private fun groupChat(view: View): GroupChatView? = when (view) {
        is GroupChatView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { groupChat(view.getChildAt(it)) }
        else -> null
    }

    private fun roomNotifications() = java.net.URL("http://127.0.0.1:${server.port}/chat/rooms/1001/notifications").readText()

    private fun push() = annasProfileOnServer(server)["notifications"]!!.jsonObject["push"]!!.jsonPrimitive.content

    @Test
    fun enablingWithPushesOffAsksThenTurnsBothOn() {
        // The profile's pushes off, by the push switch of her notification settings.
        val activity = openProfileSettings(server)
        val flow = Flow.get(activity)
        nodesUntil(activity) { nodes -> nodes.any { it.text() == "Notifications" } }.click("Notifications")
        idleUntil { flow.history.top<Any>() is NotificationsSettingsScreen }
        nodesUntil(activity) { nodes -> nodes.count { SemanticsProperties.ToggleableState in it.config } == 2 }
            .filter { SemanticsProperties.ToggleableState in it.config }[1].config[SemanticsActions.OnClick].action!!.invoke()
        idleUntil { push() == "false" }
        assertEquals("false", push())

        // Back to the menu, its Chats, the group chat.
        tapTopBarButton(activity)
        idleUntil { flow.history.top<Any>() is ProfileSettingsScreen }
        tapTopBarButton(activity)
        idleUntil { flow.history.top<Any>() is MenuScreen && "Chats" in texts(activity.window.decorView) }
        tap(activity.window.decorView, "Chats")
        idleUntil { find(activity.window.decorView, ContactListView::class.java).any { "event-101-general" in texts(it) } }
        openChat(activity, "event-101-general")
        idleUntil { groupChat(activity.window.decorView)?.toolbarView?.title == "event-101-general" }
        val menu = groupChat(activity.window.decorView)!!.toolbarView.menu

        // Off for the room (no question).
        menu.performIdentifierAction(R.id.chat_group_notifications_disable, 0)
        // The switch is back once the change's progress has completed.
        idleUntil { menu.findItem(R.id.chat_group_notifications_enable).run { isVisible && isEnabled } && roomNotifications() != "{}" }
        assertEquals("{\"1\": \"nothing\"}", roomNotifications())

        menu.performIdentifierAction(R.id.chat_group_notifications_enable, 0)
        idleUntil { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idleUntil { menu.findItem(R.id.chat_group_notifications_disable).isVisible }
        assertEquals("{\"1\": \"all\"}", roomNotifications())
        // The profile's pushes are turned on after the room's setting (the menu follows the room).
        idleUntil { push() == "true" }
        assertEquals("true", push())
    }
}
