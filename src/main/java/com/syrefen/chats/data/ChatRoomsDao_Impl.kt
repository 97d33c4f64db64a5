/*
 * Implements ChatRoomsDao on a ChatDatabase and sends every room write through Room's suspending
 * helpers. insertRoom and setRoomFlag pass an action object to performSuspending. The other
 * overrides run the base-class logic, or a caller's block, inside performInTransactionSuspending,
 * so the statements of each call commit or roll back together.
 */
package com.syrefen.chats.data

import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import com.syrefen.chats.service.ParsedMessage
import com.syrefen.service.DateConverter
import com.google.android.gms.internal.mlkit_common.l_2
import io.sentry.hints.h_2

class ChatRoomsDao_Impl(val db: ChatDatabase) : ChatRoomsDao(db) {

    val hintHelper = h_2(15)

    val dateConverter = DateConverter(1)

    val mlkitHelper = l_2(15)

    val bindLong = queries.QueryHelper(this, 5)

    override suspend fun insertRoom(room: ChatRoom) {

        // The arguments false and true ask for a write connection inside a transaction; the action
        // receives this DAO and the room.
        performSuspending(db, false, true, app.chats.db.DbActionFunction(17, this, room))

    }

    override suspend fun deleteRoom(attendeeIds: String, fullServiceId: Long) {

        // Every statement the base deleteRoom issues shares this transaction, so a failure undoes
        // all of them.
        performInTransactionSuspending(db) {

            super.deleteRoom(attendeeIds, fullServiceId)

        }

    }

    override suspend fun readRoom(attendeeIds: String, fullServiceId: Long) {

        // The base readRoom logic gets the same transaction wrapping as deleteRoom.
        performInTransactionSuspending(db) {

            super.readRoom(attendeeIds, fullServiceId)

        }

    }

    override suspend fun setRoomFlag(attendeeIds: String, fullServiceId: Long, flag: Boolean) {

        // Uses the same write-in-transaction mode as insertRoom, with an update action that
        // carries the service id, attendee ids and flag.
        performSuspending(db, false, true, UpdateRoomHiddenAction(fullServiceId, attendeeIds, flag))

    }

    override suspend fun saveRoom(room: ChatRoom, users: List<ChatUser>, message: ParsedMessage?) {

        // The room, its users and the optional message are saved together; if one write
        // fails, none of them is kept.
        performInTransactionSuspending(db) {

            super.saveRoom(room, users, message)

        }

    }

    override suspend fun transaction(block: suspend () -> Unit) {

        // Runs the caller's block inside one transaction.
        performInTransactionSuspending(db) {

            block()

        }

    }

}
