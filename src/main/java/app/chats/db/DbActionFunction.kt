/*
 * Acts as a single function object that runs one of many stored actions, chosen by an integer
 * kind, against an argument supplied later. Most kinds expect a SqlConnection as that argument and
 * pass the captured value to a handle or handleAll adapter on the captured DAO. A few kinds run
 * raw SQL with bound parameters, and kind 6 reads one row and builds a ChatMessageEntity from it.
 * Kind 0 ignores its argument and creates further work, one piece of which is another instance of
 * this class with kind 1. The other kinds fill a notification builder, toggle a view's visibility,
 * or build a country list item. The runtime types of target, value and arg must match what the
 * chosen kind casts them to; otherwise invoke throws ClassCastException.
 */
package app.chats.db

import android.content.Context
import android.view.View
import app.util.Attendee2
import app.util.AttendeeDetailsDao
import attendees.MentionDao
import com.syrefen.auth.data.AuthDataStore
import com.syrefen.auth.data.AuthEntity
import com.syrefen.chats.data.ChatAttachment
import com.syrefen.chats.data.ChatAttachmentsDao_Impl
import com.syrefen.chats.data.ChatFileAttachment
import com.syrefen.chats.data.ChatImageAttachment
import com.syrefen.chats.data.ChatMentionsDao
import com.syrefen.chats.data.ChatMessageEntity
import com.syrefen.chats.data.ChatMessagesDao_Impl2
import com.syrefen.chats.data.ChatRoom
import com.syrefen.chats.data.ChatRoomMemberEntity
import com.syrefen.chats.data.ChatRoomsDao_Impl
import com.syrefen.chats.data.ChatSettingsDao_Impl
import com.syrefen.chats.data.ChatSettingsEntity
import com.syrefen.chats.data.ChatUrl
import com.syrefen.chats.data.ChatUrlsDao_Impl
import com.syrefen.chats.data.ChatUserEntity
import com.syrefen.chats.data.ChatUserList
import com.syrefen.chats.data.ChatUsersDao_Impl
import com.syrefen.chats.data.MessageAttachment
import com.syrefen.chats.data.MessageEntity2
import com.syrefen.chats.data.OrganizerDao
import com.syrefen.chats.data.RoomMemberDao
import com.syrefen.chats.data.VersionDao
import com.syrefen.chats.data.VersionEntity
import com.syrefen.chats.data.VideoAttachment
import com.syrefen.chats.service.removeLinks
import com.syrefen.chats.ui.chat.messages.adapter.ChatMessageItem
import com.syrefen.chats.ui.chat.messages.adapter.ChatMessageView
import com.syrefen.chats.ui.chat.messages.adapter.UrlPreview
import com.syrefen.country.ui.CountryItem
import com.syrefen.country.ui.CountryPicker
import com.syrefen.db.AttendeeEntity
import com.syrefen.db.AttendeeItemQueries
import com.syrefen.notifications.Notification
import com.syrefen.service.DateConverter
import com.syrefen.service.update.EventDataRequest
import com.google.android.gms.internal.mlkit_vision_barcode.H5
import com.google.android.gms.internal.mlkit_vision_common.v_2
import com.google.i18n.phonenumbers.PhoneNumberUtil
import compat.NotificationBuilder
import sqlite.SqlConnection

/**
 * Database, notification and list callbacks; [kind] selects which one runs
 * with the captured [target] and [value].
 */
class DbActionFunction(
    val kind: Int,
    val target: Any?,
    val value: Any?
) : (Any?) -> Any? {

    /**
     * The generic casts, such as ArrayList<AttendeeEntity>, List<String> and Iterable<Nothing>,
     * only check the outer class at runtime because of erasure, so a wrong element type shows up
     * later where an element is used, not at the cast.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any?): Any? {
        // The when is the return value: most branches yield Unit, kind 6 yields a
        // ChatMessageEntity or null, and the else branch yields a CountryItem.
        return when (kind) {
            // Kind 0 never reads arg; it only uses the captured CoroutineAdapter and
            // EventDataRequest.
            0 -> {
                val dao = target as CoroutineAdapter
                val request = value as EventDataRequest
                val locale = request.contentLocale
                val eventId = request.eventId
                val db = dao.db
                // The DatabaseQuery built from the event id and locale is handed to a_2.l before
                // the uploader is created, so it is submitted first in code order.
                androidx.room.util.a_2.l(db, false, true, DatabaseQuery(eventId, locale, 1))
                val uploader = ChatMessagesUploader(eventId, locale, request.date)
                // The nested instance carries the DAO and uploader; when it is later invoked with
                // a SqlConnection, branch 1 passes that connection and the uploader to
                // dao.cb.handle.
                androidx.room.util.a_2.l(db, false, true, DbActionFunction(1, dao, uploader))
                Unit
            }
            1 -> {
                // Branches that start this way require the caller to pass an open SqlConnection as
                // arg and return Unit after the adapter call.
                val connection = arg as SqlConnection
                (target as CoroutineAdapter).cb.handle(connection, value as ChatMessagesUploader)
                Unit
            }
            2 -> {
                val connection = arg as SqlConnection
                (target as AttendeeDetailsDao).adapter.handle(connection, value as Attendee2)
                Unit
            }
            3 -> {
                val connection = arg as SqlConnection
                (target as MentionDao).adapter.handleAll(connection, value as Iterable<Nothing>)
                Unit
            }
            4 -> {
                // Kind 4 ignores arg and inserts the captured attendees one at a time, in list
                // order; an empty list inserts nothing.
                val attendees = target as ArrayList<AttendeeEntity>
                val queries = value as AttendeeItemQueries
                attendees.forEach {
                    queries.insertAttendeeItem(it)
                }
                Unit
            }
            5 -> {
                val connection = arg as SqlConnection
                (target as AuthDataStore).adapter.handle(connection, value as AuthEntity)
                Unit
            }
            6 -> {
                val connection = arg as SqlConnection
                // Kind 6 looks up the newest stored message for the captured messageId and returns
                // it, or null when no row matches.
                val messageId = target as String
                // ORDER BY date DESC with LIMIT 1 keeps only the row with the latest date when
                // several share the messageId.
                val stmt = connection.prepare(
                    "\n    SELECT *\n    FROM attachedMessages\n    WHERE messageId = ?\n    ORDER BY date DESC\n    LIMIT 1\n    "
                )
                try {
                    // SQLite parameter indexes start at 1, so the single placeholder is index 1.
                    var _argIndex = 1
                    stmt.bindText(_argIndex, messageId)
                    // Each column index is found by its name, so the mapping does not depend on
                    // the column order that SELECT * produces.
                    val _columnIndexOfParentMessageId = androidx.room.util.a_2.i(stmt, "parentMessageId")
                    val _columnIndexOfMessageId = androidx.room.util.a_2.i(stmt, "messageId")
                    val _columnIndexOfText = androidx.room.util.a_2.i(stmt, "text")
                    val _columnIndexOfDate = androidx.room.util.a_2.i(stmt, "date")
                    val _columnIndexOfAttendeeId = androidx.room.util.a_2.i(stmt, "attendeeId")
                    val _columnIndexOfAttachmentUrl =
                        androidx.room.util.a_2.i(stmt, "attachmentUrl")
                    val _columnIndexOfAttachmentType =
                        androidx.room.util.a_2.i(stmt, "attachmentType")
                    val _columnIndexOfAttachmentFileName =
                        androidx.room.util.a_2.i(stmt, "attachmentFileName")
                    val _columnIndexOfAttachmentImageWidth =
                        androidx.room.util.a_2.i(stmt, "attachmentImageWidth")
                    val _columnIndexOfAttachmentImageHeight =
                        androidx.room.util.a_2.i(stmt, "attachmentImageHeight")
                    // Stays null when step() returns false, meaning the query found no row.
                    val _result: ChatMessageEntity?
                    if (stmt.step()) {
                        val _tmpParentMessageId: String
                        _tmpParentMessageId = stmt.getText(_columnIndexOfParentMessageId)
                        val _tmpMessageId: String
                        _tmpMessageId = stmt.getText(_columnIndexOfMessageId)
                        val _tmpText: String
                        _tmpText = stmt.getText(_columnIndexOfText)
                        val _tmpDate: java.util.Date
                        // The stored date may be NULL; DateConverter turns the nullable timestamp
                        // into a Date, and a null result makes error() throw
                        // IllegalStateException, so a row without a date fails the whole read
                        // instead of returning null.
                        val _tmp: Long?
                        if (stmt.isNull(_columnIndexOfDate)) {
                            _tmp = null
                        } else {
                            _tmp = stmt.getLong(_columnIndexOfDate)
                        }
                        val _tmp_1: java.util.Date? = DateConverter.fromTimestamp(_tmp)
                        if (_tmp_1 == null) {
                            error("Expected NON-NULL 'java.util.Date', but it was NULL.")
                        } else {
                            _tmpDate = _tmp_1
                        }
                        val _tmpAttendeeId: Long
                        _tmpAttendeeId = stmt.getLong(_columnIndexOfAttendeeId)
                        val _tmpAttachment: MessageAttachment?
                        // The attachment exists as soon as any of its columns holds a value
                        if (!stmt.isNull(_columnIndexOfAttachmentUrl) ||
                            !stmt.isNull(_columnIndexOfAttachmentType) ||
                            !stmt.isNull(_columnIndexOfAttachmentFileName) ||
                            !stmt.isNull(_columnIndexOfAttachmentImageWidth) ||
                            !stmt.isNull(_columnIndexOfAttachmentImageHeight)
                        ) {
                            // The type column holds a position in Type.entries: a stored 0 selects
                            // the first entry, and a number beyond the last entry throws
                            // IndexOutOfBoundsException. Width and height stay null when their
                            // columns are NULL and are otherwise narrowed from Long to Int.
                            _tmpAttachment = MessageAttachment(
                                stmt.getText(_columnIndexOfAttachmentUrl),
                                ChatAttachment.Message.Attachment.Type.entries[stmt.getLong(_columnIndexOfAttachmentType).toInt()],
                                stmt.getText(_columnIndexOfAttachmentFileName),
                                if (stmt.isNull(_columnIndexOfAttachmentImageWidth)) {
                                    null
                                } else {
                                    stmt.getLong(_columnIndexOfAttachmentImageWidth).toInt()
                                },
                                if (stmt.isNull(_columnIndexOfAttachmentImageHeight)) {
                                    null
                                } else {
                                    stmt.getLong(_columnIndexOfAttachmentImageHeight).toInt()
                                }
                            )
                        } else {
                            _tmpAttachment = null
                        }
                        _result = ChatMessageEntity(_tmpParentMessageId, _tmpMessageId,
                            _tmpText, _tmpDate, _tmpAttendeeId, _tmpAttachment)
                    } else {
                        _result = null
                    }
                    _result
                } finally {
                    // Closing in finally releases the statement even when error() or the
                    // attachment mapping throws partway through.
                    stmt.close()
                }
            }
            7 -> {
                // Kinds 7 to 10 all target the same attachments DAO but use a different adapter
                // each: update, clear, insertion and delete, in that order.
                val connection = arg as SqlConnection
                (target as ChatAttachmentsDao_Impl).updateAdapter.handle(connection, value as VideoAttachment)
                Unit
            }
            8 -> {
                val connection = arg as SqlConnection
                (target as ChatAttachmentsDao_Impl).clearAdapter.handle(connection, value as ChatFileAttachment)
                Unit
            }
            9 -> {
                val connection = arg as SqlConnection
                (target as ChatAttachmentsDao_Impl).attachmentInsertionAdapter.handle(connection, value as ChatMessageEntity)
                Unit
            }
            10 -> {
                val connection = arg as SqlConnection
                (target as ChatAttachmentsDao_Impl).deleteAdapter.handle(connection, value as ChatImageAttachment)
                Unit
            }
            11 -> {
                val connection = arg as SqlConnection
                (target as ChatMentionsDao).adapter.handleAll(connection, value as Iterable<Nothing>)
                Unit
            }
            12 -> {
                val connection = arg as SqlConnection
                // Kind 12 moves messages from the old room to the new one, leaving behind any
                // message whose status is 1.
                val roomId = target as String
                val oldRoomId = value as String
                val stmt = connection.prepare(
                    "\n    UPDATE messages \n    SET roomId = ? \n    WHERE status != 1 \n    AND roomId = ?\n    "
                )
                try {
                    var _argIndex = 1
                    // The first placeholder is the SET value and the second is the WHERE filter;
                    // for target "B" and value "A", rows in room A with status 2 move to B, while
                    // rows with status 1 stay in A.
                    stmt.bindText(_argIndex, roomId)
                    _argIndex = 2
                    stmt.bindText(_argIndex, oldRoomId)
                    stmt.step()
                } finally {
                    stmt.close()
                }
                Unit
            }
            13 -> {
                val connection = arg as SqlConnection
                (target as ChatMessagesDao_Impl2).rowMapper.handle(connection, value as MessageEntity2)
                Unit
            }
            14 -> {
                val connection = arg as SqlConnection
                // Kinds 14, 20 and 25 take caller-built SQL whose placeholder count must equal the
                // number of items; items bind in iteration order from index 1, so ["x", "y"] binds
                // x to 1 and y to 2.
                val sql = target as String
                val ids = value as List<String>
                val stmt = connection.prepare(sql)
                try {
                    var _argIndex = 1
                    for (_item: String in ids) {
                        stmt.bindText(_argIndex, _item)
                        _argIndex++
                    }
                    // step() runs once and its result is ignored, which fits a single write
                    // statement; an empty list binds nothing and runs the SQL as given.
                    stmt.step()
                } finally {
                    stmt.close()
                }
                Unit
            }
            15 -> {
                val connection = arg as SqlConnection
                (target as OrganizerDao).adapter.handleAll(connection, value as Iterable<Nothing>)
                Unit
            }
            16 -> {
                val connection = arg as SqlConnection
                (target as VersionDao).adapter.handle(connection, value as VersionEntity)
                Unit
            }
            17 -> {
                val connection = arg as SqlConnection
                (target as ChatRoomsDao_Impl).roomAdapter.handle(connection, value as ChatRoom)
                Unit
            }
            18 -> {
                val connection = arg as SqlConnection
                (target as RoomMemberDao).helper.handle(connection, value as ChatRoomMemberEntity)
                Unit
            }
            19 -> {
                val connection = arg as SqlConnection
                (target as ChatSettingsDao_Impl).helper.handle(connection, value as ChatSettingsEntity)
                Unit
            }
            20 -> {
                val connection = arg as SqlConnection
                val sql = target as String
                val roomsIds = value as Collection<String>
                // Same binding scheme as kind 14, but accepts any Collection, so the binding order
                // follows that collection's iteration order.
                val stmt = connection.prepare(sql)
                try {
                    var _argIndex = 1
                    for (_item: String in roomsIds) {
                        stmt.bindText(_argIndex, _item)
                        _argIndex++
                    }
                    stmt.step()
                } finally {
                    stmt.close()
                }
                Unit
            }
            21 -> {
                val connection = arg as SqlConnection
                (target as ChatSettingsDao_Impl).helper2.handleAll(connection, value as Iterable<Nothing>)
                Unit
            }
            22 -> {
                val connection = arg as SqlConnection
                (target as ChatUrlsDao_Impl).helper.handle(connection, value as ChatUrl)
                Unit
            }
            23 -> {
                val connection = arg as SqlConnection
                (target as ChatUsersDao_Impl).helper2.handleAll(connection, value as ArrayList<ChatUserList>)
                Unit
            }
            24 -> {
                val connection = arg as SqlConnection
                (target as ChatUsersDao_Impl).helper2.handle(connection, value as ChatUserList)
                Unit
            }
            25 -> {
                val connection = arg as SqlConnection
                val sql = target as String
                val rowIds = value as ArrayList<Long>
                // Same as kinds 14 and 20, except that the ids are numeric and bound with
                // bindLong.
                val stmt = connection.prepare(sql)
                try {
                    var _argIndex = 1
                    for (_item: Long in rowIds) {
                        stmt.bindLong(_argIndex, _item)
                        _argIndex++
                    }
                    stmt.step()
                } finally {
                    stmt.close()
                }
                Unit
            }
            26 -> {
                val connection = arg as SqlConnection
                (target as ChatUsersDao_Impl).helper.handle(connection, value as ChatUserEntity)
                Unit
            }
            27 -> {
                // Kind 27 receives the builder as arg, while the Context and the chat notification
                // are captured.
                val builder = arg as NotificationBuilder
                val context = target as Context
                val notification = value as Notification.Chat
                val title = notification.payload.roomName
                // An encrypted payload shows the notification's placeholder text, so no message
                // body appears; otherwise the body is shown after removeLinks strips its links.
                val text = if (notification.payload.isEncrypted) {
                    notification.placeholderText
                } else {
                    notification.payload.text.removeLinks()
                }
                // The date is passed on as epoch milliseconds, taken from Date.time.
                val date = notification.payload.date.time
                val author = notification.payload.author

                // The title is the room name, and all collected fields go with the builder and
                // context to v_2.b.
                v_2.b(
                    builder,
                    context,
                    title,
                    text,
                    date,
                    author
                )
                Unit
            }
            28 -> {
                // Kind 28 shows the URL play indicator only for VIDEO previews; any other preview
                // type sets GONE, so the indicator is hidden and takes no layout space.
                val view = target as ChatMessageView
                view.urlPlay.visibility =
                    if ((value as UrlPreview).type == ChatMessageItem.Url.Type.VIDEO) View.VISIBLE else View.GONE
                Unit
            }
            else -> {
                // Every kind not matched above, including negative numbers, lands here; arg is a
                // region code, and a null arg makes the !! throw NullPointerException.
                val regionCode = (arg as String?)!!
                // The calling code for the region comes from libphonenumber's PhoneNumberUtil
                // captured as target.
                val countryCode = (target as PhoneNumberUtil).getCountryCodeForRegion(regionCode)
                // The flag is obtained from H5.c using the picker's context and the same region
                // code.
                val flag = H5.c((value as CountryPicker).context, regionCode)
                // Unlike the other branches, this one returns the built item as the result of
                // invoke.
                CountryItem(regionCode, countryCode, flag)
            }
        }
    }
}
