package com.syrefen.messaging

import android.view.View
import com.syrefen.App
import com.syrefen.R
import com.syrefen.api.StandInServer
import com.syrefen.feeds.QUESTION
import com.syrefen.feeds.input
import com.syrefen.feeds.openNewsTheme
import com.syrefen.feeds.row
import com.syrefen.stopApp
import com.syrefen.tasks.idleUntil
import com.syrefen.texts
import flow.Flow
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * I5: the shared message list and input bar as the feed's theme shows them (News, Open talk, from
 * the menu): a row shows its author and text, and its avatar opens the author's page; the input's
 * send button waits for a text.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class MessagesScreenTest {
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
    fun theListShowsItsRowsAndOpensAnAuthorAndTheInputBarWaitsForAText() {
        val activity = openNewsTheme(server)
        val input = input(activity)
        assertTrue(texts(row(activity, QUESTION).itemView).toString(), texts(row(activity, QUESTION).itemView).containsAll(listOf("Lena Berg", QUESTION)))

        assertFalse(input.binding.sendButton.isEnabled)
        input.binding.input.setText("See you")
        assertTrue(input.binding.sendButton.isEnabled)

        row(activity, QUESTION).itemView.findViewById<View>(R.id.messaging_avatar)!!.performClick()
        val flow = Flow.get(activity)
        idleUntil { flow.history.top<Any>().javaClass.simpleName == "AttendeeKey" && "Lena Berg" in texts(activity.window.decorView) }
        assertEquals("AttendeeKey", flow.history.top<Any>().javaClass.simpleName)
        assertTrue(texts(activity.window.decorView).toString(), "Lena Berg" in texts(activity.window.decorView))
    }
}
