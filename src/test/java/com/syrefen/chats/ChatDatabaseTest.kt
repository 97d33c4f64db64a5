package com.syrefen.chats

import androidx.room.Room
import org.robolectric.RuntimeEnvironment
import com.syrefen.chats.data.ChatDatabase
import com.syrefen.chats.data.ChatInvitationStatus
import com.syrefen.chats.data.ChatRoom
import com.syrefen.chats.data.ChatUser
import com.syrefen.chats.data.ChatUsersDao_Impl
import com.syrefen.chats.data.ReactionEntity
import com.syrefen.chats.data.Organizer
import com.syrefen.chats.data.SpanEntity
import androidx.sqlite.execSQL
import com.syrefen.chats.data.instantiateImpl
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Date

/** H6 storage: the chat database opens with its sixteen tables; rooms, users, mentions, reactions and organizers round-trip. */
@RunWith(RobolectricTestRunner::class)
class ChatDatabaseTest {
    @Test
    fun storesRoomsAndKeepsNewestUserVersion(): Unit = runBlocking {
        val database = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication()) {
            ChatDatabase::class.instantiateImpl()
        }.build()
        val rooms = database.chatSettingsDao()
        val room = ChatRoom("1001", 7, ChatRoom.Type.GROUP, "General", 2, false, ChatRoom.Status.SYNCED,
            ChatInvitationStatus.ACCEPTED, Date(0), Date(0), ChatRoom.NotificationSettings.DEFAULT)
        rooms.insertRoom(room)
        assertTrue(rooms.contains("1001", 7))
        assertFalse(rooms.contains("1001", 8))
        assertFalse(rooms.roomUnavailableFlow("1001", 7).first())
        rooms.insertRoom(room.copy(hidden = true))
        assertTrue(rooms.roomUnavailableFlow("1001", 7).first())

        // A user is written only when its version is newer than the stored one.
        val users = database.typingDao()
        users.insertUsers(listOf(ChatUser(3, "Anna", 2)))
        users.insertUser(ChatUser(3, "Old name", 1))
        val name = androidx.room.util.performSuspending(database, true, false) { connection ->
            val statement = connection.prepare("SELECT name FROM users WHERE attendeeId = 3")
            try { statement.step(); statement.getText(0) } finally { statement.close() }
        }
        assertEquals("Anna", name)
        assertTrue((users as ChatUsersDao_Impl).containsUser(3))

        // Mentions and reactions belong to their message: deleting it takes them along.
        androidx.room.util.performSuspending(database, false, true) { connection ->
            connection.execSQL("INSERT INTO messages VALUES ('m1', 0, 1, 'Hi @Anna', 3, '1001', 0, 0, NULL)")
        }
        database.messageDao().insertMentions(listOf(SpanEntity("m1", 3, "Anna", 3, 8)))
        database.reactionDao().insertReactions("m1", listOf(ReactionEntity("m1", ":+1:", 3), ReactionEntity("m1", ":+1:", 7)))
        database.reactionDao().insertReactions("m1", listOf(ReactionEntity("m1", ":tada:", 7)))
        assertEquals(listOf(ReactionEntity("m1", ":tada:", 7)), database.reactionDao().getReactions("m1"))
        assertEquals(listOf("Anna"), database.messageDao().getMentions("m1").map { it.attendeeName })
        androidx.room.util.performSuspending(database, false, true) { connection ->
            connection.execSQL("DELETE FROM messages WHERE id = 'm1'")
        }
        assertEquals(emptyList<SpanEntity>(), database.messageDao().getMentions("m1"))
        assertEquals(emptyList<ReactionEntity>(), database.reactionDao().getReactions("m1"))

        // A room's organizers are replaced as a whole; other rooms keep theirs.
        database.readStateDao().replaceOrganizers("1001", listOf(Organizer(3, "1001"), Organizer(5, "1001")))
        database.readStateDao().replaceOrganizers("1002", listOf(Organizer(3, "1002")))
        database.readStateDao().replaceOrganizers("1001", listOf(Organizer(7, "1001")))
        val organizers = androidx.room.util.performSuspending(database, true, false) { connection ->
            val statement = connection.prepare("SELECT attendeeId, roomId FROM organizers ORDER BY roomId, attendeeId")
            try {
                generateSequence { if (statement.step()) "${statement.getText(1)}:${statement.getLong(0)}" else null }.toList()
            } finally { statement.close() }
        }
        assertEquals(listOf("1001:7", "1002:3"), organizers)
        database.close()
    }
}
