/*
 * Drives one chat-attachment flow end to end through the real UI under Robolectric, starting from
 * an opened event. It first switches on the second feature-preview toggle, read from Compose
 * semantics rather than views. It then goes back to the menu and opens the chat thread. The
 * document picker's result is delivered through the activity shadow, and the outgoing message is
 * checked by reading the server's message list over HTTP. Each wait is done with idleUntil, so
 * every step begins only after the UI has settled from the one before.
 */
package com.syrefen.mediapicker

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.webkit.MimeTypeMap
import com.syrefen.App
import com.syrefen.api.StandInServer
import com.syrefen.chats.openChat
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.state.ToggleableState
import androidx.recyclerview.widget.RecyclerView
import com.syrefen.R
import com.syrefen.chats.ui.chats.ContactListView
import com.syrefen.find
import com.syrefen.menu.MenuScreen
import com.syrefen.multievent.openMenu
import com.syrefen.profile.ui.click
import com.syrefen.profile.ui.features.FeaturePreviewKey
import com.syrefen.profile.ui.nodesUntil
import com.syrefen.profile.ui.text
import com.syrefen.tasks.openEvent101AsAnna
import flow.Flow
import com.syrefen.stopApp
import com.syrefen.tap
import com.syrefen.tasks.idleUntil
import com.syrefen.texts
import java.io.File
import java.net.URL
import org.json.JSONArray
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * N5: a file picked with the system's document picker (a chat's attach button, "Attach a file", reached
 * from the start as Anna once she turned the chat files preview on) comes back with its name and type and goes up to the chat stand-in with the
 * next text.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class PickFileScreenTest {
    companion object {
        @get:ClassRule
        @JvmStatic
        val server = StandInServer()
    }

    @After
    fun tearDown() {
        // Runs after every test, including failed ones, so the next test starts the app fresh
        // against the same server.
        stopApp()
    }

    @Test
    fun aPickedFileGoesUpWithItsNameAndType() {
        // Chat files are a preview feature: Anna turns it on (the menu's profile button, "Feature preview").
        val activity = openEvent101AsAnna(server)
        // The navigation history is read again and again below to tell which screen key is on top.
        val flow = Flow.get(activity)
        openMenu(activity)
        idleUntil { activity.findViewById<View>(R.id.profile) != null }
        activity.findViewById<View>(R.id.profile)!!.performClick()
        nodesUntil(activity) { nodes -> nodes.any { it.text() == "Feature preview" } }.click("Feature preview")
        idleUntil { flow.history.top<Any>() is FeaturePreviewKey }
        // The switches come in the order of the rows; the second is the chat files'.
        val switches = { nodes: List<SemanticsNode> -> nodes.filter { SemanticsProperties.ToggleableState in it.config } }
        // The switch is flipped by calling its semantics OnClick action directly, not by clicking
        // a view, after waiting until all four switches are present.
        switches(nodesUntil(activity) { nodes -> switches(nodes).size == 4 })[1].config[SemanticsActions.OnClick].action!!.invoke()
        // This waits until the toggle reports On, so leaving the screen cannot come before the
        // change is applied.
        nodesUntil(activity) { nodes -> switches(nodes).getOrNull(1)?.config?.get(SemanticsProperties.ToggleableState) == ToggleableState.On }
        // Two back presses leave Feature preview and then the profile screen, which returns to the
        // menu checked below.
        activity.onBackPressedDispatcher.onBackPressed()
        activity.onBackPressedDispatcher.onBackPressed()
        idleUntil { flow.history.top<Any>() is MenuScreen }
        idleUntil {
            // On every check, each list is scrolled back to its first row so that a cell above the
            // visible rows is bound and its text can be found.
            find(activity.window.decorView, RecyclerView::class.java).forEach { it.scrollToPosition(0) }
            "Chats" in texts(activity.window.decorView)
        }
        tap(activity.window.decorView, "Chats")
        idleUntil { find(activity.window.decorView, ContactListView::class.java).any { "event-101-general" in texts(it) } }
        val thread = openChat(activity, "event-101-general")
        idleUntil { "Where is Room B?" in texts(thread) }
        // Robolectric's MimeTypeMap starts empty. Mapping pdf lets an extension lookup yield
        // application/pdf, which the final assertion expects.
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("pdf", "application/pdf")

        thread.binding.pickMediaButton.performClick()
        idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        tap(ShadowDialog.getLatestDialog().window!!.decorView, "Attach a file")
        // Peeking waits without consuming the intent. The next line takes it so that its result
        // can be delivered.
        idleUntil { shadowOf(activity).peekNextStartedActivityForResult() != null }
        val picker = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.action)
        // A real 128-byte file is written so the returned URI points at content. Its name is the
        // one expected in the upload.
        val document = File(activity.cacheDir, "programme.pdf").apply { writeBytes(ByteArray(128) { it.toByte() }) }
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, Intent().setData(Uri.fromFile(document)))
        // The attachment preview must be visible before the text is typed, so the message is sent
        // with the file.
        idleUntil { thread.binding.pickedMedia.visibility == View.VISIBLE }

        thread.binding.text.setText("The programme")
        idleUntil { thread.binding.sendButton.isEnabled }
        thread.binding.sendButton.performClick()
        // The lambda fetches a fresh copy on every call, so each idleUntil pass sees the server's
        // current list for room 1001.
        val messages = { JSONArray(URL("http://127.0.0.1:${server.port}/chat/rooms/1001/messages").readText()) }
        idleUntil { "programme.pdf" in messages().toString() }
        // The newest message is taken as the array's last element.
        val sent = messages().let { it.getJSONObject(it.length() - 1) }
        // The expected string joins msg, file.name and file.type with single spaces.
        assertEquals("The programme programme.pdf application/pdf",
            "${sent.getString("msg")} ${sent.getJSONObject("file").getString("name")} ${sent.getJSONObject("file").getString("type")}")
    }
}
