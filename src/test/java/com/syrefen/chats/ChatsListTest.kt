package com.syrefen.chats

import com.syrefen.stopApp
import com.syrefen.texts
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.syrefen.App
import com.syrefen.api.StandInServer
import com.syrefen.chats.data.ChatDatabase
import com.syrefen.chats.ui.chats.ContactListView
import com.syrefen.tasks.idleUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** H1 chats list from the menu's Chats: hide and undo; another member's message marks its room unread (a hidden one shows again); a direct chat's row and the search open the attendees' screens. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class ChatsListTest {
    companion object {
        @get:ClassRule
        @JvmStatic
        val server = StandInServer()
    }

    @After
    fun tearDown() {
        stopApp()
    }

    private fun <T : View> find(view: View, type: Class<T>): T? = when {
        type.isInstance(view) -> type.cast(view)
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), type) }
        else -> null
    }

    /** A finger drawn across [row] from its left edge to the list's right edge, as the host delivers it. */
    private fun swipe(list: RecyclerView, row: View) {
        val y = row.top + row.height / 2f
        val start = android.os.SystemClock.uptimeMillis()
        fun touch(action: Int, x: Float, at: Long) = list.dispatchTouchEvent(MotionEvent.obtain(start, start + at, action, x, y, 0))
        touch(MotionEvent.ACTION_DOWN, 10f, 0)
        for (i in 1..10) touch(MotionEvent.ACTION_MOVE, 10f + i * list.width / 10f, i * 16L)
        touch(MotionEvent.ACTION_UP, list.width.toFloat(), 176)
    }

    @Test
    fun listsChatsHidesOneWithUndoAndMarksItUnreadOnANewMessage() {
        // Lena sends a photo with no text to the invitation room meanwhile: its row shows the photo label.
        val lena = java.net.URL("http://127.0.0.1:${server.port}/chat/rooms/1003/files/3").openConnection() as java.net.HttpURLConnection
        lena.requestMethod = "POST"
        lena.doOutput = true
        lena.setRequestProperty("Content-Type", "application/json")
        lena.outputStream.use { it.write("""{"name": "panel.jpg", "type": "image/jpeg", "content": "/9j/4A=="}""".toByteArray()) }
        assertEquals(200, lena.responseCode)

        val activity = openChatsAsAnna(server)
        val database = GlobalContext.get().get<ChatDatabase>()
        idleUntil { "Photo" in texts(activity.window.decorView) }
        val screen = find(activity.window.decorView, ContactListView::class.java)!!
        val rows = texts(screen)
        // The group with its last message and author, the direct chat with the other attendee's last word.
        assertTrue(rows.toString(), rows.containsAll(listOf("event-101-general", "Omar Haddad", "Second floor, Lena Berg",
            "Shall we meet after the keynote?", "Photo")))

        // Swiping the group hides it; undo brings it back.
        val list = find(screen, RecyclerView::class.java)!!
        swipe(list, (0 until list.childCount).map { list.getChildAt(it) }.first { "event-101-general" in texts(it) })
        idleUntil { "event-101-general" !in texts(screen) }
        assertEquals(listOf("1"), database.rows("SELECT hidden FROM rooms WHERE id = '1001'"))
        val undo = activity.window.decorView.findViewById<TextView>(com.google.android.material.R.id.snackbar_action)!!
        assertEquals("Undo", undo.text.toString())
        undo.performClick()
        idleUntil { "event-101-general" in texts(screen) }
        assertEquals(listOf("0"), database.rows("SELECT hidden FROM rooms WHERE id = '1001'"))

        // Reading the group clears its unread mark; hidden again, it shows again with Lena's new message, marked
        // unread, and reading it clears the mark.
        fun list() = find(activity.window.decorView, ContactListView::class.java)?.let { find(it, RecyclerView::class.java) }
        fun row() = list()?.let { l -> (0 until l.childCount).map { l.getChildAt(it) } }?.firstOrNull { "event-101-general" in texts(it) }
        fun unread() = row()?.findViewById<View>(com.syrefen.R.id.listItemThemeUnread)?.isShown
        fun read() {
            openChat(activity, "event-101-general")
            // Left once the thread has loaded and read the room (a thread left at once reads nothing).
            idleUntil { database.rows("SELECT unread FROM rooms WHERE id = '1001'") == listOf("0") }
            activity.onBackPressedDispatcher.onBackPressed()
            idleUntil { unread() == false }
            assertEquals(false, unread())
        }
        read()
        swipe(list()!!, row()!!)
        idleUntil { row() == null }
        assertEquals(null, row())
        writeAs(server, "3", "1001", "Lunch is served")
        idleUntil { unread() == true && "Lunch is served" in texts(row()!!) }
        assertEquals(true, unread())
        read()
    }

    @Test
    fun aDirectChatOpensOnTheAttendeesScreenAndSearchOpensTheAttendeesSearch() {
        val activity = openChatsAsAnna(server)
        idleUntil { "Omar Haddad" in texts(activity.window.decorView) }
        val screen = find(activity.window.decorView, ContactListView::class.java)!!
        val list = screen.binding.itemsView
        (0 until list.childCount).map { list.getChildAt(it) }.first { "Shall we meet after the keynote?" in texts(it) }.performClick()
        idleUntil { find(activity.window.decorView, com.syrefen.attendees.ui.details.AttendeeDetailsView::class.java) != null }
        // Omar's screen opens on its Chat tab, the thread of the room Anna shares with him.
        val details = find(activity.window.decorView, com.syrefen.attendees.ui.details.AttendeeDetailsView::class.java)!!
        idleUntil { "Shall we meet after the keynote?" in texts(details) }
        assertEquals(com.syrefen.attendees.AttendeeTabType.CHAT, details.currentTab)
        assertTrue(texts(details).toString(), "Shall we meet after the keynote?" in texts(details))

        activity.onBackPressedDispatcher.onBackPressed()
        idleUntil { find(activity.window.decorView, ContactListView::class.java) != null }
        find(activity.window.decorView, ContactListView::class.java)!!.binding.searchButton.performClick()
        idleUntil { find(activity.window.decorView, com.syrefen.attendees.ui.search.AttendeesSearchView::class.java) != null }
        assertTrue(find(activity.window.decorView, com.syrefen.attendees.ui.search.AttendeesSearchView::class.java)!!.isShown)
    }
}
