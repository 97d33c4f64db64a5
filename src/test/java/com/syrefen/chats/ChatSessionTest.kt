package com.syrefen.chats

import com.syrefen.stopApp
import androidx.room.util.performSuspending
import com.syrefen.App
import com.syrefen.api.DefaultAuthApi
import com.syrefen.api.StandInServer
import com.syrefen.api.mobile.entities.AuthPinRequest
import com.syrefen.api.mobile.entities.AuthRequest
import com.syrefen.auth.service.AuthServiceListener
import com.syrefen.chats.data.ChatDatabase
import com.syrefen.chats.data.ChatRoom
import com.syrefen.chats.service.ChatRoomsService
import com.syrefen.chats.service.ChatSessionManager
import com.syrefen.tasks.idleUntil
import com.syrefen.tasks.openEvent101
import com.mercdev.syrefen.ui.MainActivity
import com.syrefen.chats.ui.chat.group.GroupChatKey
import flow.Flow
import org.robolectric.Robolectric
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** H6: the chat that the app starts follows the current event's signed-in profile, logs in over DDP and syncs rooms, history and read state. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class ChatSessionTest {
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
    fun signedInProfileSyncsRoomsHistoryAndReadState() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val koin = GlobalContext.get()
        val chats = startChatAsAnna(server)

        val database = koin.get<ChatDatabase>()
        idleUntil { database.rows("SELECT id FROM messages WHERE roomId = '1002'").isNotEmpty() }
        val rooms = runBlocking { database.chatSettingsDao().getRooms(1) }.associateBy { it.roomId }
        assertEquals(ChatRoom.Type.GROUP to 2, rooms.getValue("1001").let { it.type to it.unread })
        assertEquals(ChatRoom.Type.DIRECT to 1, rooms.getValue("1002").let { it.type to it.unread })
        // The history, with the mention of Lena written out in the text and the reactions by user.
        assertEquals(listOf("m1|2|Welcome to Tech Forum 2026!", "m2|3|Where is Room B?", "m3|2|Second floor, Lena Berg"),
            database.rows("SELECT id, attendeeId, message FROM messages WHERE roomId = '1001' ORDER BY createdDate"))
        assertEquals(listOf("m3|3|Lena Berg|14|23"),
            database.rows("SELECT messageId, attendeeId, attendeeName, startPosition, endPosition FROM mentions"))
        assertEquals(listOf("m1|:+1:|1", "m1|:+1:|3"),
            database.rows("SELECT messageId, reaction, attendeeId FROM reactions ORDER BY attendeeId"))

        // Opening the room reads it: its unread count clears here and on the server.
        Flow.get(activity).set(GroupChatKey("1001", "General", 101, false))
        idleUntil { database.rows("SELECT unread FROM rooms WHERE id = '1001'") == listOf("0") }
        assertEquals(0, runBlocking { database.chatSettingsDao().getRooms(1) }.first { it.roomId == "1001" }.unread)
        Flow.get(activity).goBack()
        // The server kept it: a new session (as after a restart) syncs the room as read.
        runBlocking { performSuspending(database, false, true) { it.prepare("UPDATE rooms SET unread = 99").use { s -> s.step() } } }
        chats.start()
        idleUntil { database.rows("SELECT unread FROM rooms WHERE id = '1001'") != listOf("99") }
        assertEquals(listOf("0"), database.rows("SELECT unread FROM rooms WHERE id = '1001'"))
    }
}

/** Rows of [sql], each as its columns joined by "|". */
internal fun ChatDatabase.rows(sql: String): List<String> = runBlocking {
    performSuspending(this@rows, true, false) { connection ->
        val statement = connection.prepare(sql)
        try {
            val rows = ArrayList<String>()
            while (statement.step()) rows.add((0 until statement.getColumnCount()).joinToString("|") { statement.getText(it) })
            rows
        } finally {
            statement.close()
        }
    }
}

/** Opens event 101 and signs in as Anna (attendee 1) as the PIN screen does; the chat that the app started follows. */
internal fun startChatAsAnna(server: StandInServer): ChatSessionManager {
    val koin = GlobalContext.get()
    openEvent101()
    val login = "anna.berg@mail.example"
    runBlocking { koin.get<DefaultAuthApi>().requestPin(AuthPinRequest.Login(login)) }
    // Signing in keeps Anna's profile (attendee 1) for the event, as the PIN screen does.
    val signedIn = CoroutineScope(Dispatchers.IO).async {
        koin.get<AuthServiceListener>().auth(101L, AuthRequest.Pin(server.messagesTo(login).last().substringAfter(": ")))
    }
    idleUntil { signedIn.isCompleted }
    return koin.get<ChatRoomsService>() as ChatSessionManager
}
