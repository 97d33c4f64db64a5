package com.syrefen.chats

import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import com.syrefen.App
import com.syrefen.R
import com.syrefen.api.DefaultProfileApi
import com.syrefen.api.StandInServer
import com.syrefen.api.getNotificationSettings
import com.syrefen.api.setNotificationSettings
import com.syrefen.chats.ui.chat.group.GroupChatView
import com.syrefen.stopApp
import com.syrefen.tasks.idleUntil
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * H2: in the group chat opened from the menu's Chats, turning its notifications on while the profile's pushes are off asks first; "Yes"
 * turns on both the room's and the profile's pushes on the server.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class GroupChatNotificationsTest {
    companion object {
        @get:ClassRule
        @JvmStatic
        val server = StandInServer()
    }

    @After
    fun tearDown() {
        stopApp()
    }

    private fun groupChat(view: View): GroupChatView? = when (view) {
        is GroupChatView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { groupChat(view.getChildAt(it)) }
        else -> null
    }

    private fun roomNotifications() = java.net.URL("http://127.0.0.1:${server.port}/chat/rooms/1001/notifications").readText()

    @Test
    fun enablingWithPushesOffAsksThenTurnsBothOn() {
        val activity = openChatsAsAnna(server)
        val api = GlobalContext.get().get<DefaultProfileApi>()
        openChat(activity, "event-101-general")
        idleUntil { groupChat(activity.window.decorView)?.toolbarView?.title == "event-101-general" }
        val menu = groupChat(activity.window.decorView)!!.toolbarView.menu

        // Off for the room (no question), then the profile's pushes off too.
        menu.performIdentifierAction(R.id.chat_group_notifications_disable, 0)
        // The switch is back once the change's progress has completed.
        idleUntil { menu.findItem(R.id.chat_group_notifications_enable).run { isVisible && isEnabled } }
        runBlocking { api.setNotificationSettings(api.getNotificationSettings().copy(push = false)) }

        menu.performIdentifierAction(R.id.chat_group_notifications_enable, 0)
        idleUntil { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idleUntil { menu.findItem(R.id.chat_group_notifications_disable).isVisible }
        assertEquals("{\"1\": \"all\"}", roomNotifications())
        // The profile's pushes are turned on after the room's setting (the menu follows the room).
        idleUntil { runBlocking { api.getNotificationSettings() }.push }
        assertTrue(runBlocking { api.getNotificationSettings() }.push)
    }
}
