/*
 * Backs the chat Room database: it creates, drops, clears and checks the sixteen chat tables and
 * hands out lazily made DAOs bound to this instance. Room calls createOpenDelegate for the file's
 * lifecycle. A new file gets createAllTables, and every open passes through onOpen, which turns on
 * foreign keys so that deleting a message row also removes the attachment, url, mention and
 * reaction rows keyed to it. onValidateSchema compares each table on disk with what the entities
 * expect and stops at the first difference. The extensions at the end reach the two internal DAOs,
 * which are ChatDatabase2 and the attachments DAO that replaceMessage writes through.
 */
package com.syrefen.chats.data

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import kotlin.reflect.KClass

/**
 * Each DAO lives in a lazy held by this instance, so two database objects never share DAOs, and a
 * DAO is only built when its accessor is first called.
 */
class ChatDatabase_Impl : ChatDatabase() {
    /**
     * Kotlin's default lazy is synchronized, so concurrent first calls still build one DAO.
     * ChatDatabase2.replaceMessage stores a quoted message's author through this DAO via
     * typingDao().
     */
    val usersDaoLazy = lazy {
        ChatUsersDao_Impl(this)
    }

    /**
     * Shared by chatSettingsDao() and messagesStore(): both return this one object, so either name
     * reaches the same store.
     */
    val messagesStoreLazy = lazy {
        ChatMessagesStore_Impl(this)
    }

    /**
     * Behind messageDao(); ChatDatabase2.replaceMessage inserts a message's mentions through it,
     * and only when the message has any.
     */
    val mentionsDaoLazy = lazy {
        ChatMentionsDao_Impl(this)
    }

    /**
     * Behind reactionDao(); replaceMessage calls insertReactions with the message id and its user
     * links for every stored message, including those with no links.
     */
    val reactionsDaoLazy = lazy {
        ChatReactionDao_Impl(this)
    }

    /**
     * readStateDao() is the one accessor in this class that reads this lazy.
     */
    val organizersDaoLazy = lazy {
        ReadStateDao_Impl(this)
    }

    /**
     * Has no override and is reached through the participantDao() extension, which casts the
     * database to this class; the object it builds serves as the ChatDatabase2 that stores
     * messages loaded from the server.
     */
    internal val messagesDaoLazy = lazy {
        ChatMessagesDao_Impl2(this)
    }

    /**
     * Reached through the chatDao() extension; chatsModule registers that DAO as a Koin single,
     * and ChatDatabase2.replaceMessage passes a parsed message's attachments to its
     * insertAttachments.
     */
    internal val attachmentsDaoLazy = lazy {
        ChatAttachmentsDao_Impl(this)
    }

    /**
     * Each accessor returns the lazy's value, so the first call builds the DAO and every later
     * call returns the same object.
     */
    override fun readStateDao(): ReadStateDao {
        return organizersDaoLazy.value
    }

    override fun messageDao(): ChatMentionsDao {
        return mentionsDaoLazy.value
    }

    override fun reactionDao(): ChatReactionDao {
        return reactionsDaoLazy.value
    }

    /**
     * Despite the method's name, the object returned is the users DAO.
     */
    override fun typingDao(): ChatUsersDao {
        return usersDaoLazy.value
    }

    /**
     * Returns the same object as messagesStore(); chatsModule registers the result of this call as
     * a Koin single.
     */
    override fun chatSettingsDao(): ChatMessagesStore {
        return messagesStoreLazy.value
    }

    override fun messagesStore(): ChatMessagesStore {
        return messagesStoreLazy.value
    }

    /**
     * The tracker watches these tables so that observers of queries over them learn of writes. The
     * two empty maps mean no table is mapped to a shadow table and no view is listed.
     */
    override fun createInvalidationTracker(): InvalidationTracker {
        // The sixteen table names listed here must stay in step with the tables these DAOs use.
        return InvalidationTracker(
            this,
            LinkedHashMap<String, String>(),
            LinkedHashMap<String, Set<String>>(),
            "rooms", "users", "messages", "roomUsers", "roomsVersion", "settings", "settingsVersion", "attachedMessages", "attachedImages", "attachedVideos", "attachedFiles", "urls", "messagesVersion", "organizers", "mentions", "reactions"
        )
    }

    /**
     * A fresh delegate object is built on each call; Room hands it the create, open, migrate and
     * validate events of the database file.
     */
    override fun createOpenDelegate(): RoomOpenDelegate {
        // 6 is the schema version the file is kept at. The first string is the identity hash that
        // createAllTables also writes into room_master_table, and the second is the legacy hash.
        // If a file at this version holds a different hash, Room refuses to open it, so any change
        // to the tables below needs a new version and hash together.
        val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(6, "b151874daa60b878bdf00d0e0575cec8", "151412d5464b4f431e653db099dfaa98") {
            // Each statement uses IF NOT EXISTS, so a table that is already present is left as it
            // is, columns and rows included.
            override fun createAllTables(connection: SQLiteConnection) {
                // A room is stored once per profile: the key is (id, profileId), so the same room
                // id can appear under two profiles. Kinds, flags and dates are all INTEGER
                // columns.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `rooms` (`id` TEXT NOT NULL, `profileId` INTEGER NOT NULL, `type` INTEGER NOT NULL, `name` TEXT NOT NULL, `unread` INTEGER NOT NULL, `hidden` INTEGER NOT NULL, `status` INTEGER NOT NULL, `invitationStatus` INTEGER NOT NULL, `lastSeenDate` INTEGER NOT NULL, `updatedDate` INTEGER NOT NULL, `notificationSettings` INTEGER NOT NULL, PRIMARY KEY(`id`, `profileId`))")
                // One row per attendee; a second row for the same attendeeId collides with the
                // key.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `users` (`attendeeId` INTEGER NOT NULL, `name` TEXT NOT NULL, `version` INTEGER NOT NULL, PRIMARY KEY(`attendeeId`))")
                // Messages are keyed by their server id alone, not by room. type holds an enum
                // ordinal: ChatDatabase2.getLastMessageDate passes the ordinals as strings, so the
                // third constant is asked for as "2". localId is the only column here that may be
                // null.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `messages` (`id` TEXT NOT NULL, `type` INTEGER NOT NULL, `status` INTEGER NOT NULL, `message` TEXT NOT NULL, `attendeeId` INTEGER NOT NULL, `roomId` TEXT NOT NULL, `updatedDate` INTEGER NOT NULL, `createdDate` INTEGER NOT NULL, `localId` TEXT, PRIMARY KEY(`id`))")
                // Lets per-room reads and deleteRoomMessages find a room's messages without
                // scanning the whole table.
                connection.execSQL("CREATE INDEX IF NOT EXISTS `index_messages_roomId` ON `messages` (`roomId`)")
                // Room membership, one row per room and attendee. It has no foreign key, so
                // deleting messages or rooms leaves these rows in place.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `roomUsers` (`roomId` TEXT NOT NULL, `attendeeId` INTEGER NOT NULL, PRIMARY KEY(`roomId`, `attendeeId`))")
                // One rooms version per event and profile.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `roomsVersion` (`eventId` INTEGER NOT NULL, `profileId` INTEGER NOT NULL, `version` INTEGER NOT NULL, PRIMARY KEY(`eventId`, `profileId`))")
                // Plain key-value pairs; value may be null, the key may not.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `settings` (`key` TEXT NOT NULL, `value` TEXT, PRIMARY KEY(`key`))")
                // Keyed by id alone, one version per id.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `settingsVersion` (`id` INTEGER NOT NULL, `version` INTEGER NOT NULL, PRIMARY KEY(`id`))")
                // The key is parentMessageId alone, so a message quotes at most one message. The
                // nullable attachment columns describe the quoted message's own attachment, with
                // attachmentType holding an ordinal of ChatAttachment.Message.Attachment.Type: 0
                // for IMAGE, 1 for FILE. The row is deleted with its message through the cascade.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `attachedMessages` (`parentMessageId` TEXT NOT NULL, `messageId` TEXT NOT NULL, `text` TEXT NOT NULL, `date` INTEGER NOT NULL, `attendeeId` INTEGER NOT NULL, `attachmentUrl` TEXT, `attachmentType` INTEGER, `attachmentFileName` TEXT, `attachmentImageWidth` INTEGER, `attachmentImageHeight` INTEGER, PRIMARY KEY(`parentMessageId`), FOREIGN KEY(`parentMessageId`) REFERENCES `messages`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
                // At most one image per message, since parentMessageId is the whole key; width,
                // height, preview and description may be null.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `attachedImages` (`parentMessageId` TEXT NOT NULL, `title` TEXT NOT NULL, `preview` TEXT, `url` TEXT NOT NULL, `type` TEXT NOT NULL, `width` INTEGER, `height` INTEGER, `description` TEXT, PRIMARY KEY(`parentMessageId`), FOREIGN KEY(`parentMessageId`) REFERENCES `messages`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
                connection.execSQL("CREATE TABLE IF NOT EXISTS `attachedVideos` (`parentMessageId` TEXT NOT NULL, `title` TEXT NOT NULL, `url` TEXT NOT NULL, `type` TEXT NOT NULL, PRIMARY KEY(`parentMessageId`), FOREIGN KEY(`parentMessageId`) REFERENCES `messages`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
                // Unlike images and videos, a file's type may be null.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `attachedFiles` (`parentMessageId` TEXT NOT NULL, `title` TEXT NOT NULL, `url` TEXT NOT NULL, `type` TEXT, PRIMARY KEY(`parentMessageId`), FOREIGN KEY(`parentMessageId`) REFERENCES `messages`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
                // At most one link preview per message. This matches ChatDatabase2.replaceMessage,
                // which stores only the first of a message's parsed urls.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `urls` (`messageId` TEXT NOT NULL, `url` TEXT NOT NULL, `type` INTEGER NOT NULL, `title` TEXT, `description` TEXT, `text` TEXT, `thumbnailUrl` TEXT, `thumbnailWidth` INTEGER, `thumbnailHeight` INTEGER, `providerName` TEXT, PRIMARY KEY(`messageId`), FOREIGN KEY(`messageId`) REFERENCES `messages`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
                // Per profile and room: saveMessages raises version only when the newest loaded
                // updatedDate is larger. For example, with 1000 stored, a batch whose newest
                // change is 1500 sets 1500, and one whose newest is 900 leaves 1000.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `messagesVersion` (`profileId` INTEGER NOT NULL, `roomId` TEXT NOT NULL, `version` INTEGER NOT NULL, PRIMARY KEY(`profileId`, `roomId`))")
                // Pairs of attendee and room, one row per pair.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `organizers` (`attendeeId` INTEGER NOT NULL, `roomId` TEXT NOT NULL, PRIMARY KEY(`attendeeId`, `roomId`))")
                // Mentions get their own autoincrement id, so one message can mention the same
                // attendee twice, each time with its own start and end positions.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `mentions` (`messageId` TEXT NOT NULL, `attendeeId` INTEGER NOT NULL, `attendeeName` TEXT, `startPosition` INTEGER NOT NULL, `endPosition` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT, FOREIGN KEY(`messageId`) REFERENCES `messages`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
                // Lets a message's mentions be found without a full scan.
                connection.execSQL("CREATE INDEX IF NOT EXISTS `index_mentions_messageId` ON `mentions` (`messageId`)")
                // The three-column key lets an attendee add several different reactions to a
                // message but each reaction only once.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `reactions` (`messageId` TEXT NOT NULL, `reaction` TEXT NOT NULL, `attendeeId` INTEGER NOT NULL, PRIMARY KEY(`messageId`, `reaction`, `attendeeId`), FOREIGN KEY(`messageId`) REFERENCES `messages`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
                // Room keeps its identity hash in this table, in a single row.
                connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                // INSERT OR REPLACE under a fixed id keeps exactly one row, overwriting the hash
                // when the tables are set up again.
                connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'b151874daa60b878bdf00d0e0575cec8')")
            }

            // Drops the sixteen chat tables; IF EXISTS lets it run on a file that lacks some of
            // them. room_master_table is not dropped here.
            override fun dropAllTables(connection: SQLiteConnection) {
                connection.execSQL("DROP TABLE IF EXISTS `rooms`")
                connection.execSQL("DROP TABLE IF EXISTS `users`")
                connection.execSQL("DROP TABLE IF EXISTS `messages`")
                connection.execSQL("DROP TABLE IF EXISTS `roomUsers`")
                connection.execSQL("DROP TABLE IF EXISTS `roomsVersion`")
                connection.execSQL("DROP TABLE IF EXISTS `settings`")
                connection.execSQL("DROP TABLE IF EXISTS `settingsVersion`")
                connection.execSQL("DROP TABLE IF EXISTS `attachedMessages`")
                connection.execSQL("DROP TABLE IF EXISTS `attachedImages`")
                connection.execSQL("DROP TABLE IF EXISTS `attachedVideos`")
                connection.execSQL("DROP TABLE IF EXISTS `attachedFiles`")
                connection.execSQL("DROP TABLE IF EXISTS `urls`")
                connection.execSQL("DROP TABLE IF EXISTS `messagesVersion`")
                connection.execSQL("DROP TABLE IF EXISTS `organizers`")
                connection.execSQL("DROP TABLE IF EXISTS `mentions`")
                connection.execSQL("DROP TABLE IF EXISTS `reactions`")
            }

            // Nothing runs after the tables are made.
            override fun onCreate(connection: SQLiteConnection) {
            }

            override fun onOpen(connection: SQLiteConnection) {
                // Every connection starts with foreign keys off; the ON DELETE CASCADE of the
                // attachment, url, mention and reaction tables needs them on.
                connection.execSQL("PRAGMA foreign_keys = ON")
                // Sets up Room's invalidation tracking on the opened connection, after foreign
                // keys are on.
                internalInitInvalidationTracker(connection)
            }

            // Removes full-text sync triggers before a migration so they cannot fire while tables
            // change; none of the tables created here is a full-text table.
            override fun onPreMigrate(connection: SQLiteConnection) {
                dropFtsSyncTriggers(connection)
            }

            // Nothing runs after a migration.
            override fun onPostMigrate(connection: SQLiteConnection) {
            }

            // For each table, builds the TableInfo the entity expects, reads the one on disk and
            // compares them. The first mismatch returns false with a message naming the table and
            // its entity class, followed by the expected and found descriptions, and the tables
            // after it are not checked.
            override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
                val _columnsRooms = LinkedHashMap<String, TableInfo.Column>()
                // The arguments are name, SQL type, not-null, place in the primary key (0 when
                // outside it) and default. Here id is 1 and profileId is 2, matching PRIMARY
                // KEY(id, profileId).
                _columnsRooms.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsRooms.put("profileId", TableInfo.Column("profileId", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsRooms.put("type", TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsRooms.put("name", TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsRooms.put("unread", TableInfo.Column("unread", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsRooms.put("hidden", TableInfo.Column("hidden", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsRooms.put("status", TableInfo.Column("status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsRooms.put("invitationStatus", TableInfo.Column("invitationStatus", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsRooms.put("lastSeenDate", TableInfo.Column("lastSeenDate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsRooms.put("updatedDate", TableInfo.Column("updatedDate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsRooms.put("notificationSettings", TableInfo.Column("notificationSettings", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                // rooms has no foreign keys or indexes, so both sets stay empty; one added on disk
                // would fail the comparison.
                val _foreignKeysRooms = LinkedHashSet<TableInfo.ForeignKey>()
                val _indicesRooms = LinkedHashSet<TableInfo.Index>()
                val _infoRooms = TableInfo("rooms", _columnsRooms, _foreignKeysRooms, _indicesRooms)
                // Reads the table's columns, foreign keys and indexes from the connection.
                val _existingRooms = read(connection, "rooms")
                // The comparison covers columns, foreign keys and indexes, so any of them
                // differing from createAllTables fails the check.
                if (!_infoRooms.equals(_existingRooms)) {
                    return RoomOpenDelegate.ValidationResult(false, "rooms(com.syrefen.chats.data.ChatRoom).\n Expected:\n" + _infoRooms + "\n Found:\n" + _existingRooms)
                }
                val _columnsUsers = LinkedHashMap<String, TableInfo.Column>()
                _columnsUsers.put("attendeeId", TableInfo.Column("attendeeId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsUsers.put("name", TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsUsers.put("version", TableInfo.Column("version", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                val _foreignKeysUsers = LinkedHashSet<TableInfo.ForeignKey>()
                val _indicesUsers = LinkedHashSet<TableInfo.Index>()
                val _infoUsers = TableInfo("users", _columnsUsers, _foreignKeysUsers, _indicesUsers)
                val _existingUsers = read(connection, "users")
                if (!_infoUsers.equals(_existingUsers)) {
                    return RoomOpenDelegate.ValidationResult(false, "users(com.syrefen.chats.data.ChatUser).\n Expected:\n" + _infoUsers + "\n Found:\n" + _existingUsers)
                }
                val _columnsMessages = LinkedHashMap<String, TableInfo.Column>()
                _columnsMessages.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsMessages.put("type", TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsMessages.put("status", TableInfo.Column("status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsMessages.put("message", TableInfo.Column("message", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsMessages.put("attendeeId", TableInfo.Column("attendeeId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsMessages.put("roomId", TableInfo.Column("roomId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsMessages.put("updatedDate", TableInfo.Column("updatedDate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsMessages.put("createdDate", TableInfo.Column("createdDate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                // The one nullable column of messages, matching localId's lack of NOT NULL.
                _columnsMessages.put("localId", TableInfo.Column("localId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                val _foreignKeysMessages = LinkedHashSet<TableInfo.ForeignKey>()
                val _indicesMessages = LinkedHashSet<TableInfo.Index>()
                // Must match index_messages_roomId from createAllTables: not unique, one column,
                // ascending.
                _indicesMessages.add(TableInfo.Index("index_messages_roomId", false, listOf("roomId"), listOf("ASC")))
                val _infoMessages = TableInfo("messages", _columnsMessages, _foreignKeysMessages, _indicesMessages)
                val _existingMessages = read(connection, "messages")
                if (!_infoMessages.equals(_existingMessages)) {
                    return RoomOpenDelegate.ValidationResult(false, "messages(com.syrefen.chats.data.ChatMessage).\n Expected:\n" + _infoMessages + "\n Found:\n" + _existingMessages)
                }
                val _columnsRoomUsers = LinkedHashMap<String, TableInfo.Column>()
                _columnsRoomUsers.put("roomId", TableInfo.Column("roomId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsRoomUsers.put("attendeeId", TableInfo.Column("attendeeId", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY))
                val _foreignKeysRoomUsers = LinkedHashSet<TableInfo.ForeignKey>()
                val _indicesRoomUsers = LinkedHashSet<TableInfo.Index>()
                val _infoRoomUsers = TableInfo("roomUsers", _columnsRoomUsers, _foreignKeysRoomUsers, _indicesRoomUsers)
                val _existingRoomUsers = read(connection, "roomUsers")
                if (!_infoRoomUsers.equals(_existingRoomUsers)) {
                    return RoomOpenDelegate.ValidationResult(false, "roomUsers(com.syrefen.chats.data.ChatRoomUser).\n Expected:\n" + _infoRoomUsers + "\n Found:\n" + _existingRoomUsers)
                }
                val _columnsRoomsVersion = LinkedHashMap<String, TableInfo.Column>()
                _columnsRoomsVersion.put("eventId", TableInfo.Column("eventId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsRoomsVersion.put("profileId", TableInfo.Column("profileId", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsRoomsVersion.put("version", TableInfo.Column("version", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                val _foreignKeysRoomsVersion = LinkedHashSet<TableInfo.ForeignKey>()
                val _indicesRoomsVersion = LinkedHashSet<TableInfo.Index>()
                val _infoRoomsVersion = TableInfo("roomsVersion", _columnsRoomsVersion, _foreignKeysRoomsVersion, _indicesRoomsVersion)
                val _existingRoomsVersion = read(connection, "roomsVersion")
                if (!_infoRoomsVersion.equals(_existingRoomsVersion)) {
                    return RoomOpenDelegate.ValidationResult(false, "roomsVersion(com.syrefen.chats.data.ChatRoomsVersion).\n Expected:\n" + _infoRoomsVersion + "\n Found:\n" + _existingRoomsVersion)
                }
                val _columnsSettings = LinkedHashMap<String, TableInfo.Column>()
                _columnsSettings.put("key", TableInfo.Column("key", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
                // value is nullable here, as in the CREATE statement.
                _columnsSettings.put("value", TableInfo.Column("value", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                val _foreignKeysSettings = LinkedHashSet<TableInfo.ForeignKey>()
                val _indicesSettings = LinkedHashSet<TableInfo.Index>()
                val _infoSettings = TableInfo("settings", _columnsSettings, _foreignKeysSettings, _indicesSettings)
                val _existingSettings = read(connection, "settings")
                if (!_infoSettings.equals(_existingSettings)) {
                    return RoomOpenDelegate.ValidationResult(false, "settings(com.syrefen.chats.data.ChatSetting).\n Expected:\n" + _infoSettings + "\n Found:\n" + _existingSettings)
                }
                val _columnsSettingsVersion = LinkedHashMap<String, TableInfo.Column>()
                _columnsSettingsVersion.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsSettingsVersion.put("version", TableInfo.Column("version", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                val _foreignKeysSettingsVersion = LinkedHashSet<TableInfo.ForeignKey>()
                val _indicesSettingsVersion = LinkedHashSet<TableInfo.Index>()
                val _infoSettingsVersion = TableInfo("settingsVersion", _columnsSettingsVersion, _foreignKeysSettingsVersion, _indicesSettingsVersion)
                val _existingSettingsVersion = read(connection, "settingsVersion")
                if (!_infoSettingsVersion.equals(_existingSettingsVersion)) {
                    return RoomOpenDelegate.ValidationResult(false, "settingsVersion(com.syrefen.chats.data.ChatSettingsVersion).\n Expected:\n" + _infoSettingsVersion + "\n Found:\n" + _existingSettingsVersion)
                }
                val _columnsAttachedMessages = LinkedHashMap<String, TableInfo.Column>()
                _columnsAttachedMessages.put("parentMessageId", TableInfo.Column("parentMessageId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsAttachedMessages.put("messageId", TableInfo.Column("messageId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsAttachedMessages.put("text", TableInfo.Column("text", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsAttachedMessages.put("date", TableInfo.Column("date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsAttachedMessages.put("attendeeId", TableInfo.Column("attendeeId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsAttachedMessages.put("attachmentUrl", TableInfo.Column("attachmentUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                // Nullable, since a quoted message may have no attachment.
                _columnsAttachedMessages.put("attachmentType", TableInfo.Column("attachmentType", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsAttachedMessages.put("attachmentFileName", TableInfo.Column("attachmentFileName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsAttachedMessages.put("attachmentImageWidth", TableInfo.Column("attachmentImageWidth", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsAttachedMessages.put("attachmentImageHeight", TableInfo.Column("attachmentImageHeight", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                val _foreignKeysAttachedMessages = LinkedHashSet<TableInfo.ForeignKey>()
                // The arguments are the referenced table, the delete action, the update action,
                // the local columns and the referenced columns, matching the FOREIGN KEY clause of
                // attachedMessages.
                _foreignKeysAttachedMessages.add(TableInfo.ForeignKey("messages", "CASCADE", "NO ACTION", listOf("parentMessageId"), listOf("id")))
                val _indicesAttachedMessages = LinkedHashSet<TableInfo.Index>()
                val _infoAttachedMessages = TableInfo("attachedMessages", _columnsAttachedMessages, _foreignKeysAttachedMessages, _indicesAttachedMessages)
                val _existingAttachedMessages = read(connection, "attachedMessages")
                if (!_infoAttachedMessages.equals(_existingAttachedMessages)) {
                    return RoomOpenDelegate.ValidationResult(false, "attachedMessages(com.syrefen.chats.data.ChatAttachment.Message).\n Expected:\n" + _infoAttachedMessages + "\n Found:\n" + _existingAttachedMessages)
                }
                val _columnsAttachedImages = LinkedHashMap<String, TableInfo.Column>()
                _columnsAttachedImages.put("parentMessageId", TableInfo.Column("parentMessageId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsAttachedImages.put("title", TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsAttachedImages.put("preview", TableInfo.Column("preview", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsAttachedImages.put("url", TableInfo.Column("url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsAttachedImages.put("type", TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsAttachedImages.put("width", TableInfo.Column("width", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsAttachedImages.put("height", TableInfo.Column("height", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsAttachedImages.put("description", TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                val _foreignKeysAttachedImages = LinkedHashSet<TableInfo.ForeignKey>()
                _foreignKeysAttachedImages.add(TableInfo.ForeignKey("messages", "CASCADE", "NO ACTION", listOf("parentMessageId"), listOf("id")))
                val _indicesAttachedImages = LinkedHashSet<TableInfo.Index>()
                val _infoAttachedImages = TableInfo("attachedImages", _columnsAttachedImages, _foreignKeysAttachedImages, _indicesAttachedImages)
                val _existingAttachedImages = read(connection, "attachedImages")
                if (!_infoAttachedImages.equals(_existingAttachedImages)) {
                    return RoomOpenDelegate.ValidationResult(false, "attachedImages(com.syrefen.chats.data.ChatAttachment.Image).\n Expected:\n" + _infoAttachedImages + "\n Found:\n" + _existingAttachedImages)
                }
                val _columnsAttachedVideos = LinkedHashMap<String, TableInfo.Column>()
                _columnsAttachedVideos.put("parentMessageId", TableInfo.Column("parentMessageId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsAttachedVideos.put("title", TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsAttachedVideos.put("url", TableInfo.Column("url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsAttachedVideos.put("type", TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                val _foreignKeysAttachedVideos = LinkedHashSet<TableInfo.ForeignKey>()
                _foreignKeysAttachedVideos.add(TableInfo.ForeignKey("messages", "CASCADE", "NO ACTION", listOf("parentMessageId"), listOf("id")))
                val _indicesAttachedVideos = LinkedHashSet<TableInfo.Index>()
                val _infoAttachedVideos = TableInfo("attachedVideos", _columnsAttachedVideos, _foreignKeysAttachedVideos, _indicesAttachedVideos)
                val _existingAttachedVideos = read(connection, "attachedVideos")
                if (!_infoAttachedVideos.equals(_existingAttachedVideos)) {
                    return RoomOpenDelegate.ValidationResult(false, "attachedVideos(com.syrefen.chats.data.ChatAttachment.Video).\n Expected:\n" + _infoAttachedVideos + "\n Found:\n" + _existingAttachedVideos)
                }
                val _columnsAttachedFiles = LinkedHashMap<String, TableInfo.Column>()
                _columnsAttachedFiles.put("parentMessageId", TableInfo.Column("parentMessageId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsAttachedFiles.put("title", TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsAttachedFiles.put("url", TableInfo.Column("url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                // Only files allow a null type; images and videos require one.
                _columnsAttachedFiles.put("type", TableInfo.Column("type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                val _foreignKeysAttachedFiles = LinkedHashSet<TableInfo.ForeignKey>()
                _foreignKeysAttachedFiles.add(TableInfo.ForeignKey("messages", "CASCADE", "NO ACTION", listOf("parentMessageId"), listOf("id")))
                val _indicesAttachedFiles = LinkedHashSet<TableInfo.Index>()
                val _infoAttachedFiles = TableInfo("attachedFiles", _columnsAttachedFiles, _foreignKeysAttachedFiles, _indicesAttachedFiles)
                val _existingAttachedFiles = read(connection, "attachedFiles")
                if (!_infoAttachedFiles.equals(_existingAttachedFiles)) {
                    return RoomOpenDelegate.ValidationResult(false, "attachedFiles(com.syrefen.chats.data.ChatAttachment.File).\n Expected:\n" + _infoAttachedFiles + "\n Found:\n" + _existingAttachedFiles)
                }
                val _columnsUrls = LinkedHashMap<String, TableInfo.Column>()
                _columnsUrls.put("messageId", TableInfo.Column("messageId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsUrls.put("url", TableInfo.Column("url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsUrls.put("type", TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsUrls.put("title", TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsUrls.put("description", TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsUrls.put("text", TableInfo.Column("text", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsUrls.put("thumbnailUrl", TableInfo.Column("thumbnailUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsUrls.put("thumbnailWidth", TableInfo.Column("thumbnailWidth", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsUrls.put("thumbnailHeight", TableInfo.Column("thumbnailHeight", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsUrls.put("providerName", TableInfo.Column("providerName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                val _foreignKeysUrls = LinkedHashSet<TableInfo.ForeignKey>()
                // The same cascade as the attachment tables, on messageId here.
                _foreignKeysUrls.add(TableInfo.ForeignKey("messages", "CASCADE", "NO ACTION", listOf("messageId"), listOf("id")))
                val _indicesUrls = LinkedHashSet<TableInfo.Index>()
                val _infoUrls = TableInfo("urls", _columnsUrls, _foreignKeysUrls, _indicesUrls)
                val _existingUrls = read(connection, "urls")
                if (!_infoUrls.equals(_existingUrls)) {
                    return RoomOpenDelegate.ValidationResult(false, "urls(com.syrefen.chats.data.ChatUrl).\n Expected:\n" + _infoUrls + "\n Found:\n" + _existingUrls)
                }
                val _columnsMessagesVersion = LinkedHashMap<String, TableInfo.Column>()
                _columnsMessagesVersion.put("profileId", TableInfo.Column("profileId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
                // roomId is second in the messagesVersion key, after profileId.
                _columnsMessagesVersion.put("roomId", TableInfo.Column("roomId", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsMessagesVersion.put("version", TableInfo.Column("version", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                val _foreignKeysMessagesVersion = LinkedHashSet<TableInfo.ForeignKey>()
                val _indicesMessagesVersion = LinkedHashSet<TableInfo.Index>()
                val _infoMessagesVersion = TableInfo("messagesVersion", _columnsMessagesVersion, _foreignKeysMessagesVersion, _indicesMessagesVersion)
                val _existingMessagesVersion = read(connection, "messagesVersion")
                if (!_infoMessagesVersion.equals(_existingMessagesVersion)) {
                    return RoomOpenDelegate.ValidationResult(false, "messagesVersion(com.syrefen.chats.data.ChatRoomMessagesVersion).\n Expected:\n" + _infoMessagesVersion + "\n Found:\n" + _existingMessagesVersion)
                }
                val _columnsOrganizers = LinkedHashMap<String, TableInfo.Column>()
                _columnsOrganizers.put("attendeeId", TableInfo.Column("attendeeId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsOrganizers.put("roomId", TableInfo.Column("roomId", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY))
                val _foreignKeysOrganizers = LinkedHashSet<TableInfo.ForeignKey>()
                val _indicesOrganizers = LinkedHashSet<TableInfo.Index>()
                val _infoOrganizers = TableInfo("organizers", _columnsOrganizers, _foreignKeysOrganizers, _indicesOrganizers)
                val _existingOrganizers = read(connection, "organizers")
                if (!_infoOrganizers.equals(_existingOrganizers)) {
                    return RoomOpenDelegate.ValidationResult(false, "organizers(com.syrefen.chats.data.ChatOrganizer).\n Expected:\n" + _infoOrganizers + "\n Found:\n" + _existingOrganizers)
                }
                val _columnsMentions = LinkedHashMap<String, TableInfo.Column>()
                _columnsMentions.put("messageId", TableInfo.Column("messageId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsMentions.put("attendeeId", TableInfo.Column("attendeeId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsMentions.put("attendeeName", TableInfo.Column("attendeeName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsMentions.put("startPosition", TableInfo.Column("startPosition", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsMentions.put("endPosition", TableInfo.Column("endPosition", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                // An INTEGER PRIMARY KEY written without NOT NULL is read back as nullable, so id
                // is marked not-null false yet first in the key; messageId is outside the key.
                _columnsMentions.put("id", TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY))
                val _foreignKeysMentions = LinkedHashSet<TableInfo.ForeignKey>()
                _foreignKeysMentions.add(TableInfo.ForeignKey("messages", "CASCADE", "NO ACTION", listOf("messageId"), listOf("id")))
                val _indicesMentions = LinkedHashSet<TableInfo.Index>()
                // Must match index_mentions_messageId in createAllTables.
                _indicesMentions.add(TableInfo.Index("index_mentions_messageId", false, listOf("messageId"), listOf("ASC")))
                val _infoMentions = TableInfo("mentions", _columnsMentions, _foreignKeysMentions, _indicesMentions)
                val _existingMentions = read(connection, "mentions")
                if (!_infoMentions.equals(_existingMentions)) {
                    return RoomOpenDelegate.ValidationResult(false, "mentions(com.syrefen.chats.data.ChatMention).\n Expected:\n" + _infoMentions + "\n Found:\n" + _existingMentions)
                }
                val _columnsReactions = LinkedHashMap<String, TableInfo.Column>()
                _columnsReactions.put("messageId", TableInfo.Column("messageId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsReactions.put("reaction", TableInfo.Column("reaction", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY))
                // The three key positions follow the order in PRIMARY KEY(messageId, reaction,
                // attendeeId).
                _columnsReactions.put("attendeeId", TableInfo.Column("attendeeId", "INTEGER", true, 3, null, TableInfo.CREATED_FROM_ENTITY))
                val _foreignKeysReactions = LinkedHashSet<TableInfo.ForeignKey>()
                _foreignKeysReactions.add(TableInfo.ForeignKey("messages", "CASCADE", "NO ACTION", listOf("messageId"), listOf("id")))
                val _indicesReactions = LinkedHashSet<TableInfo.Index>()
                val _infoReactions = TableInfo("reactions", _columnsReactions, _foreignKeysReactions, _indicesReactions)
                val _existingReactions = read(connection, "reactions")
                if (!_infoReactions.equals(_existingReactions)) {
                    return RoomOpenDelegate.ValidationResult(false, "reactions(com.syrefen.chats.data.ChatReaction).\n Expected:\n" + _infoReactions + "\n Found:\n" + _existingReactions)
                }
                // Reached only when all sixteen tables matched.
                return RoomOpenDelegate.ValidationResult(true, null)
            }
        }
        return _openDelegate
    }

    /**
     * Empties the rows of every chat table while keeping the tables. The true flag marks that
     * foreign keys are present; the seven child tables that reference messages need it.
     */
    override fun clearAllTables() {
        super.performClear(true, "rooms", "users", "messages", "roomUsers", "roomsVersion", "settings", "settingsVersion", "attachedMessages", "attachedImages", "attachedVideos", "attachedFiles", "urls", "messagesVersion", "organizers", "mentions", "reactions")
    }

    /**
     * No automatic migration needs a spec class.
     */
    override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
        return LinkedHashSet()
    }

    /**
     * Each DAO class is listed with an empty list: none of them needs a type converter class.
     * ChatMessagesStore appears once, although two accessors return it.
     */
    override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
        val typeConverters = LinkedHashMap<KClass<*>, List<KClass<*>>>()
        typeConverters[ChatUsersDao::class] = emptyList<KClass<*>>()
        typeConverters[ChatMessagesStore::class] = emptyList<KClass<*>>()
        typeConverters[ChatMentionsDao::class] = emptyList<KClass<*>>()
        typeConverters[ChatReactionDao::class] = emptyList<KClass<*>>()
        typeConverters[ReadStateDao::class] = emptyList<KClass<*>>()

        return typeConverters
    }

    /**
     * No automatic migrations are built.
     */
    override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
        return ArrayList<Migration>()
    }
}

/**
 * Creates the concrete database for ChatDatabase::class. participantDao() and chatDao() below cast
 * the database to ChatDatabase_Impl, so they work on databases made this way.
 */
fun KClass<ChatDatabase>.instantiateImpl(): ChatDatabase = ChatDatabase_Impl()

/** The messages of the rooms (the DAO's Kotlin-only types keep it out of the Java class). */
internal fun ChatDatabase.participantDao(): ChatDatabase2 = (this as ChatDatabase_Impl).messagesDaoLazy.value

/** The attachments of the messages. */
internal fun ChatDatabase.chatDao(): ChatAttachmentsDao = (this as ChatDatabase_Impl).attachmentsDaoLazy.value
