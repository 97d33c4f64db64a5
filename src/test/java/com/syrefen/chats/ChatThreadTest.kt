package com.syrefen.chats

import android.view.View
import com.syrefen.App
import com.syrefen.R
import com.syrefen.api.StandInServer
import com.syrefen.chats.ui.chat.messages.ChatMessagesView
import com.syrefen.chats.ui.chat.messages.MessageDetailsView
import com.syrefen.imageviewer.ImageViewerView
import com.syrefen.tap
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.webkit.MimeTypeMap
import androidx.recyclerview.widget.RecyclerView
import java.io.File
import org.json.JSONArray
import com.syrefen.find
import com.syrefen.multievent.organiser
import com.syrefen.stopApp
import com.syrefen.tasks.idleUntil
import com.syrefen.texts
import com.syrefen.chats.ui.chat.messages.adapter.ChatMessageView
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.FixMethodOrder
import org.junit.runners.MethodSorters
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.Shadows.shadowOf
import android.app.DownloadManager

/**
 * H4: the group chat, opened from the menu's Chats, shows the room's messages; a typed text is sent
 * from the input, a member picked from the mention list, a like and a reply from a message's row, and
 * all reach the chat server; a reply's quote opens the quoted message's sheet, which starts a reply to
 * it; a message the chat server refused (Anna muted in the room) is sent again from its row; a file
 * picked from the gallery goes up with the next text and a tap on it downloads it; another member's
 * picture opens in the image viewer; Anna's own message is deleted from its row, and one that failed is removed from its row.
 */
// The server keeps what each test sends: the thread's first test runs on the room as the data has it.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class ChatThreadTest {
    companion object {
        @get:ClassRule
        @JvmStatic
        val server = StandInServer()
    }

    @After
    fun tearDown() {
        stopApp()
    }

    private fun serverMessages() = java.net.URL("http://127.0.0.1:${server.port}/chat/rooms/1001/messages").readText()

    @Test
    fun theThreadShowsTheRoomAndSendsTextsLikesAndReplies() {
        val thread = openChat(openChatsAsAnna(server), "event-101-general")
        idleUntil { "Where is Room B?" in texts(thread) }
        assertTrue(texts(thread).toString(), texts(thread).containsAll(listOf("Welcome to Tech Forum 2026!", "Omar Haddad", "Lena Berg")))
        val list = thread.binding.recyclerView
        fun row(text: String): View = (0 until list.childCount).map { list.getChildAt(it) }.first { text in texts(it) }

        // Typing enables the send button; sending shows the text and the server has it.
        val input = thread.binding.text
        input.setText("See you all at the keynote")
        idleUntil { thread.binding.sendButton.isEnabled }
        thread.binding.sendButton.performClick()
        idleUntil { input.text.isNullOrEmpty() && "See you all at the keynote" in texts(list) }
        assertTrue(serverMessages(), "\"msg\": \"See you all at the keynote\"" in serverMessages())

        // A like on Lena's question; a reply to it quotes it by a link.
        row("Where is Room B?").findViewById<View>(R.id.chat_message_like)!!.performClick()
        idleUntil { "\":+1:\": [\"1\"]" in serverMessages() }
        assertTrue(serverMessages(), "\":+1:\": [\"1\"]" in serverMessages())
        row("Where is Room B?").findViewById<View>(R.id.chat_message_reply_button)!!.performClick()
        idleUntil { thread.attachmentBinding.attachmentsGroup.visibility == View.VISIBLE }
        input.setText("Next to the lifts")
        idleUntil { thread.binding.sendButton.isEnabled }
        thread.binding.sendButton.performClick()
        idleUntil { input.text.isNullOrEmpty() && "Next to the lifts" in texts(list) }
        assertTrue(serverMessages(), Regex("\"msg\": \"\\[ \\]\\([^)]*msg=m2\\)Next to the lifts\"").containsMatchIn(serverMessages()))

        // The reply's quote opens the quoted message in a sheet; its reply button quotes it again.
        idleUntil { row("Next to the lifts").findViewById<View>(R.id.chat_message_reply_text)!!.isShown }
        row("Next to the lifts").findViewById<View>(R.id.chat_message_reply_text)!!.performClick()
        idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        val sheet = ShadowDialog.getLatestDialog()
        val details = find(sheet.window!!.decorView, MessageDetailsView::class.java).single()
        assertTrue(texts(details).toString(), texts(details).containsAll(listOf("Lena Berg", "Where is Room B?")))
        details.findViewById<View>(R.id.chat_message_reply_button)!!.performClick()
        idleUntil { !sheet.isShowing && thread.attachmentBinding.attachmentsGroup.visibility == View.VISIBLE }
        assertTrue(thread.attachmentBinding.attachText.text.toString(), thread.attachmentBinding.attachText.text.toString() == "Where is Room B?")

        // Anna's own newest message is deleted from its row, once confirmed; the server keeps it as removed.
        find(list, ChatMessageView::class.java).first { "Next to the lifts" in texts(it) }.deleteButton.performClick()
        idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        ShadowDialog.getLatestDialog().findViewById<View>(android.R.id.button1)!!.performClick()
        idleUntil { "Next to the lifts" !in texts(list) }
        assertTrue(serverMessages(), "\"t\": \"rm\"" in serverMessages())

        // In the reply (still open) to her question, "@Le" lists Lena among the room's members; picking her puts her name in, which goes to the server as her mention.
        input.setText("Thanks ")
        input.setSelection(input.length())
        input.text!!.append("@Le")
        val mentions = thread.findViewById<RecyclerView>(R.id.list)!!
        idleUntil { thread.sheetAdapter.currentList.isNotEmpty() }
        // The sheet's list as a drawn frame lays it out (the host here never draws).
        mentions.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY))
        mentions.layout(0, 0, 480, 320)
        assertTrue(texts(mentions).toString(), texts(mentions) == listOf("Lena Berg"))
        tap(mentions, "Lena Berg")
        idleUntil { input.text.toString() == "Thanks Lena Berg " && thread.binding.sendButton.isEnabled }
        thread.binding.sendButton.performClick()
        idleUntil { "Thanks @3" in serverMessages() }
        assertTrue(serverMessages(), "Thanks @3" in serverMessages())
        idleUntil { "Thanks Lena Berg" in texts(list).map { it.trim() } }
        assertTrue(texts(list).toString(), "Thanks Lena Berg" in texts(list).map { it.trim() })
    }

    /** The attach button's gallery entry asks the system's picker; it hands back [file]. */
    private fun pickFromGallery(host: Activity, thread: ChatMessagesView, file: File) {
        val activity = shadowOf(host)
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("bin", "application/octet-stream")
        thread.binding.pickMediaButton.performClick()
        idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        tap(ShadowDialog.getLatestDialog().window!!.decorView, "Choose from the gallery")
        idleUntil { activity.peekNextStartedActivityForResult() != null }
        activity.receiveResult(activity.nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        idleUntil { thread.binding.pickedMedia.visibility == View.VISIBLE }
    }

    @Test
    fun theThreadWhenAMessageFailedSendsItAgainFromItsRow() {
        // The room's owner has muted Anna: the chat server refuses what she sends.
        organiser(server, "PUT", "chat/rooms/1001/muted/1", "{\"muted\": true}")
        val thread = openChat(openChatsAsAnna(server), "event-101-general")
        idleUntil { "Where is Room B?" in texts(thread) }
        thread.binding.text.setText("Is there coffee?")
        idleUntil { thread.binding.sendButton.isEnabled }
        thread.binding.sendButton.performClick()
        val row = { find(thread.binding.recyclerView, ChatMessageView::class.java).firstOrNull { "Is there coffee?" in texts(it) } }
        idleUntil { row()?.errorView?.isShown == true }
        assertTrue(row()?.errorView?.isShown == true && "Is there coffee?" !in serverMessages())

        // A second one fails too; the error icon's menu: "Remove", once confirmed, takes it from the thread (the server never had it).
        thread.binding.text.setText("Anyone here?")
        idleUntil { thread.binding.sendButton.isEnabled }
        thread.binding.sendButton.performClick()
        val second = { find(thread.binding.recyclerView, ChatMessageView::class.java).firstOrNull { "Anyone here?" in texts(it) } }
        idleUntil { second()?.errorView?.isShown == true }
        second()!!.errorView.performClick()
        second()!!.playbackController!!.menu.performIdentifierAction(R.id.chat_message_remove, 0)
        idleUntil { ShadowDialog.getLatestDialog()?.let { it.isShowing && "Delete the message?" in texts(it.window!!.decorView) } == true }
        val confirm = ShadowDialog.getLatestDialog()
        confirm.findViewById<View>(android.R.id.button1)!!.performClick()
        idleUntil { second() == null }
        assertTrue(texts(thread.binding.recyclerView).toString(), second() == null && ShadowDialog.getLatestDialog() === confirm && !confirm.isShowing)

        // Once the owner lifts it, the error icon's menu: "Send again" sends it under its own id.
        organiser(server, "PUT", "chat/rooms/1001/muted/1", "{\"muted\": false}")
        row()!!.errorView.performClick()
        row()!!.playbackController!!.menu.performIdentifierAction(R.id.chat_message_resend, 0)
        idleUntil { "Is there coffee?" in serverMessages() }
        assertTrue(serverMessages(), "\"msg\": \"Is there coffee?\"" in serverMessages())
        idleUntil { row()?.errorView?.isShown == false }
        assertTrue(row()?.errorView?.isShown == false)
    }

    @Test
    fun theThreadWithPickedMediaSendsItDownloadsAFileAndOpensAnImage() {
        // Omar has sent a picture to the room.
        val omar = java.net.URL("http://127.0.0.1:${server.port}/chat/rooms/1001/files/2").openConnection() as java.net.HttpURLConnection
        omar.requestMethod = "POST"
        omar.doOutput = true
        omar.setRequestProperty("Content-Type", "application/json")
        omar.outputStream.use { it.write("""{"name": "hall.png", "type": "image/png", "content": "iVBORw0KGgo=", "msg": "The hall"}""".toByteArray()) }
        assertTrue(omar.responseCode == 200)
        val activity = openChatsAsAnna(server)
        val thread = openChat(activity, "event-101-general")
        idleUntil { "Where is Room B?" in texts(thread) }

        // A file picked from the gallery shows above the input and goes up with the next text.
        pickFromGallery(activity, thread, File(activity.cacheDir, "floor-plan.bin").apply { writeBytes(ByteArray(64) { it.toByte() }) })
        thread.binding.text.setText("The floor plan")
        idleUntil { thread.binding.sendButton.isEnabled }
        thread.binding.sendButton.performClick()
        idleUntil { "floor-plan.bin" in serverMessages() }
        val sent = JSONArray(serverMessages()).let { all -> (0 until all.length()).map { all.getJSONObject(it) } }.last()
        assertTrue(sent.toString(), sent.getString("msg") == "The floor plan" && sent.getJSONObject("file").getString("name") == "floor-plan.bin")

        // A tap on the sent file's name hands its download from the chat server, with the chat's credentials, to the system's downloads.
        val rows = { find(thread.binding.recyclerView, ChatMessageView::class.java) }
        idleUntil { thread.binding.pickedMedia.visibility != View.VISIBLE && rows().any { "floor-plan.bin" in texts(it) } }
        val fileRow = rows().first { "floor-plan.bin" in texts(it) }
        fileRow.attachedFileName.performClick()
        val downloads = shadowOf(activity.getSystemService(DownloadManager::class.java))
        idleUntil { downloads.requestCount == 1 }
        val request = shadowOf((0L..3L).firstNotNullOf { downloads.getRequest(it) })
        assertTrue(request.uri.toString(), request.uri.scheme == "http" && request.uri.toString().endsWith(fileRow.attachment!!.url) && request.requestHeaders.any { it.first == "X-Auth-Token" })

        // Omar's picture, sent before: a tap on it opens it in the image viewer.
        idleUntil { rows().any { "The hall" in texts(it) && it.attachedImage.visibility == View.VISIBLE } }
        val imageRow = rows().firstOrNull { "The hall" in texts(it) }
        assertTrue(rows().map { texts(it) to it.attachedImage.visibility }.toString(), imageRow?.attachedImage?.visibility == View.VISIBLE)
        imageRow!!.attachedImage.performClick()
        idleUntil { find(activity.window.decorView, ImageViewerView::class.java).isNotEmpty() }
        assertTrue(find(activity.window.decorView, ImageViewerView::class.java).single().isShown)
    }
}
