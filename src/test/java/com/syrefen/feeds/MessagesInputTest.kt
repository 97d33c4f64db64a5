package com.syrefen.feeds

import com.syrefen.stopApp
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.syrefen.R
import android.os.Looper
import androidx.compose.ui.text.platform.j
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.internal.mlkit_vision_common.r3_2
import com.syrefen.messaging.Author
import com.syrefen.messaging.MessageActionListener
import com.syrefen.messaging.MessageAdapter
import com.syrefen.messaging.MessageData
import com.syrefen.messaging.MessageItemListener
import com.syrefen.messaging.TextItem
import com.syrefen.texts
import io.sentry.Z0_2
import org.robolectric.Shadows.shadowOf
import com.syrefen.messaging.MessagesInputView
import com.syrefen.messaging.RepliedMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.After
import org.junit.ClassRule
import com.syrefen.App
import com.syrefen.api.StandInServer
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** I5: the shared message list shows its rows and hands their clicks on; the shared input bar hands typed text, send, reply cancel and media removal to its listener, and shows the replied message. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class MessagesInputTest {
    companion object {
        @get:ClassRule
        @JvmStatic
        val server = StandInServer()
    }

    @After
    fun tearDown() {
        stopApp()
    }

    @Test
    fun inputBarHandsItsActionsToTheListener() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light)
        val input = MessagesInputView(activity, null)
        activity.setContentView(input)
        val events = ArrayList<String>()
        input.listener = object : MessageActionListener {
            override fun onLinkClicked(link: String) { events += "typed $link"; input.setSendButtonEnabled(link.isNotBlank()) }
            override fun onCancelClicked() { events += "media removed" }
            override fun onCloseClicked() { events += "anonymous" }
            override fun onDeleteClicked() { events += "pick media" }
            override fun onRetryClicked() { events += "reply cancelled" }
            override fun onQueryChanged(value: String) { events += "send $value" }
        }

        input.findViewById<EditText>(R.id.input)!!.setText("Hello")
        val send = input.findViewById<ImageButton>(R.id.sendButton)!!
        assertTrue(send.isEnabled)
        send.performClick()
        input.setRepliedMessage(RepliedMessage(author = "Omar Haddad", text = "Where is Room B?", image = null, hasFile = false))
        assertEquals("Omar Haddad", input.findViewById<TextView>(R.id.repliedAuthor)!!.text.toString())
        input.findViewById<android.view.View>(0x7f0a0f86)!!.performClick()
        input.setProgressVisible(true)
        assertFalse(input.findViewById<EditText>(R.id.input)!!.isEnabled)

        assertEquals(listOf("typed Hello", "send Hello", "reply cancelled"), events)
    }

    @Test
    fun messageListShowsRowsAndHandsClicksOn() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light)
        val clicked = ArrayList<String>()
        val listener = MessageItemListener(
            onPostImageClick = { clicked += "image $it" }, onShowLinkClick = { }, onShowVideo = { },
            onCopyRawClick = { }, onShowDocument = { }, onUserClick = { clicked += "user ${it.name}" },
            onLikeLongClick = { clicked += "like ${it.message.id}" }, onShowExpertClick = { },
            onReplyClick = { clicked += "reply ${it.message.id}" }, onShowMoreButtonClick = { },
        )
        val items = j(21)
        val list = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity) }
        list.adapter = r3_2.a(items, MessageAdapter.TextMessageAdapter(activity, Z0_2("Image", "Deleted"), listener))
        activity.setContentView(list)
        items.x(listOf(TextItem(MessageData(7, Author(3, "Omar Haddad"), "Where is Room B?", "10:15", count = 2))))
        shadowOf(Looper.getMainLooper()).idle()
        list.measure(1080, 1920); list.layout(0, 0, 1080, 1920)

        assertTrue(texts(list).containsAll(listOf("Omar Haddad", "Where is Room B?", "10:15", "2")))
        val row = list.getChildAt(0)
        row.performClick()
        row.findViewById<TextView>(R.id.messaging_likes)!!.performClick()
        row.findViewById<android.view.View>(R.id.messaging_avatar)!!.performClick()
        assertEquals(listOf("reply 7", "like 7", "user Omar Haddad"), clicked)
    }
}
