package com.syrefen.feeds

import com.syrefen.stopApp
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.syrefen.R
import com.syrefen.messaging.MessageActionListener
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

/** I5: the shared input bar hands typed text, send, reply cancel and media removal to its listener, and shows the replied message. */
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
}
