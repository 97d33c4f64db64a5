/*
 * Creates, drops, opens, pre-migrates and validates twelve separate SQLite schemas through a
 * single RoomOpenDelegate subclass. Each of the twelve constructors pairs one concrete database
 * object with an integer stored in variant. Every overridden hook switches on that integer, so one
 * instance only touches its own database's tables. createAllTables runs CREATE statements and
 * records a row in room_master_table, and dropAllTables removes the same user tables. onOpen
 * enables foreign keys where a schema declares them, then passes the connection to the database
 * object. onValidateSchema compares expected TableInfo descriptions with what readTableInfo finds
 * on the connection.
 */
package app.chats.db

import androidx.room.RoomDatabase
import androidx.room.util.TableInfo
import androidx.room.util.dropFtsSyncTriggers
import androidx.room.util.readTableInfo
import com.syrefen.attendees.data.db.AttendeesDatabase_Impl
import com.syrefen.auth.data.AuthDatabase_Impl
import com.syrefen.chats.data.ChatDatabase_Impl
import com.syrefen.data.ScheduleDatabase_Impl
import com.syrefen.downloader.DownloaderDatabase_Impl
import com.syrefen.maps.data.room.MapsDatabase_Impl
import com.syrefen.mediaviewer.db.MediaViewerDatabase_Impl
import com.syrefen.meetings.data.MeetingsDatabase_Impl
import com.syrefen.multievent.data.EventsDatabase_Impl
import com.syrefen.notifications.data.NotificationsDatabase_Impl
import com.syrefen.profile.data.ProfilesDatabase_Impl
import com.syrefen.service.update.db.EventUpdaterDatabase_Impl
import roomopen.RoomOpenDelegate
import app.db.util.SqlUtils.execute
import sqlite.SqlConnection
import validation.ValidationResult

/**
 * Variant values map as follows: 0 event updater, 1 attendees, 2 auth, 3 chat, 4 schedule, 5
 * downloader, 6 maps, 7 media viewer, 8 meetings, 9 events, 10 notifications and 11 profiles.
 * Profiles has no numbered branch in any switch and is served by each else arm, so any value
 * outside 0 to 10 behaves as the profiles database. Adding a database means adding a constructor
 * and a numbered branch in createAllTables, dropAllTables, onOpen, onPreMigrate and
 * onValidateSchema. Without those branches the new variant takes the profiles path everywhere.
 */
class DatabaseOpenDelegate : RoomOpenDelegate
{
	// Selects which of the app's databases this delegate creates, opens and validates
	@JvmField val variant:Int
	// Held as the RoomDatabase base type and cast back to its concrete class in onOpen according
	// to variant. Each constructor assigns both fields together, so the pair stays consistent. If
	// a variant were ever paired with a different class, the cast in onOpen would throw
	// ClassCastException on the first open.
	@JvmField val database:RoomDatabase

	// The first string handed to the superclass is the same literal that createAllTables inserts
	// into room_master_table for this variant, here the value-2 branch. No code links the two
	// copies, so changing the auth schema means updating both together. The integer and the second
	// string are passed straight to the superclass and are not read anywhere else in this class.
	constructor(value:AuthDatabase_Impl) : super(1, "de039a7554917d3c68540f5d01f0f96e", "4181423ea00016c2d5b6b583d1736ec1")
	{
		// Value 2 selects auth_history in createAllTables, dropAllTables and onValidateSchema, and
		// selects the AuthDatabase_Impl cast in onOpen.
		variant = 2
		database = value
	}

	// Profiles is the only database built with superclass integer 5. Its first string matches the
	// literal inserted by the else branch of createAllTables.
	constructor(value:ProfilesDatabase_Impl) : super(5, "222932912743053d0cf3fd8d5db21ad7", "7141683a2c9cbf7c2b27c50fa4f9c754")
	{
		// No switch lists 11 explicitly; the else arms handle it, which is why the profile tables
		// appear under every else branch instead of a numbered case.
		variant = 11
		database = value
	}

	// Chat passes 6 to the superclass, and its first string matches the row written by the value-3
	// branch of createAllTables.
	constructor(value:ChatDatabase_Impl) : super(6, "b151874daa60b878bdf00d0e0575cec8", "151412d5464b4f431e653db099dfaa98")
	{
		// Variant 3 is one of only two variants, the other being the profiles else arm, whose
		// onOpen branch turns on SQLite foreign keys, because the chat tables declare ON DELETE
		// CASCADE links to messages.
		variant = 3
		database = value
	}

	// The event updater database holds only event_version. Its first string matches the value-0
	// insert in createAllTables, and it passes 2 to the superclass.
	constructor(value:EventUpdaterDatabase_Impl) : super(2, "35f0b2055af0f8038774cdd480be9793", "6311af73305e8a9eedbea39e757f6a44")
	{
		variant = 0
		database = value
	}

	// Attendees maps to variant 1 and owns attendee_details and attendee_values, both keyed on
	// three columns.
	constructor(value:AttendeesDatabase_Impl) : super(1, "f9768b689709c70e55b27949981bd7c2", "27de00e2f1a4e5d1d4b263fb69a31ec0")
	{
		variant = 1
		database = value
	}

	// Schedule maps to variant 4 and owns only questions_count.
	constructor(value:ScheduleDatabase_Impl) : super(1, "3fe3c1331ec8f8d78fa46dced6b2121d", "67bb120007094c3cdcb2b807e15dd739")
	{
		variant = 4
		database = value
	}

	// Downloader maps to variant 5; its single table, downloads, is keyed by the text uri column.
	constructor(value:DownloaderDatabase_Impl) : super(1, "052fff5ac4a84060bc3fb2c7197d9bf6", "b5607efa00fe33087f42c9f2a95f926c")
	{
		variant = 5
		database = value
	}

	// Maps uses variant 6 for its six outdoor and indoor map tables, which are created, dropped
	// and validated as one group.
	constructor(value:MapsDatabase_Impl) : super(1, "1d659b0ccd77411dc6a439e184da2bd3", "042a4069fc51478ad57cb62b286fba73")
	{
		variant = 6
		database = value
	}

	// Media viewer uses variant 7 and keeps one table, media_positions, keyed by eventId and
	// mediaUrl.
	constructor(value:MediaViewerDatabase_Impl) : super(1, "1512e98b202e9b18c561f0ae1e6dfae6", "30962af9d0cad382affd61a9e77ec9ef")
	{
		variant = 7
		database = value
	}

	// Meetings uses variant 8, and its four-table check lives in validateMeetingsSchema instead of
	// inline in onValidateSchema.
	constructor(value:MeetingsDatabase_Impl) : super(1, "ae3c015714a1e113387d3bd8f4af8857", "a172523c6b0f36eb8b8ead21436e4bc7")
	{
		variant = 8
		database = value
	}

	// Events passes 3 to the superclass and uses variant 9. Its check is validateEventsSchema, and
	// its events table is the only one here whose AUTOINCREMENT key is also declared NOT NULL.
	constructor(value:EventsDatabase_Impl) : super(3, "ba2e1111d1cb1b03ed46bde44ba4931d", "ac16bcf4c19e9ea6a5b6540b67b5e070")
	{
		variant = 9
		database = value
	}

	// Notifications uses variant 10 and owns a single notifications table keyed by the text id.
	constructor(value:NotificationsDatabase_Impl) : super(1, "2c8069fde753ffea5fbda02eeeb8d4c5", "a58466697b99cd98ba9278acdb6fefcc")
	{
		variant = 10
		database = value
	}

	// Checks the sixteen chat tables in this order: rooms, users, messages, roomUsers,
	// roomsVersion, settings, settingsVersion, attachedMessages, attachedImages, attachedVideos,
	// attachedFiles, urls, messagesVersion, organizers, mentions and reactions. For each table it
	// builds the expected TableInfo, reads the live one with readTableInfo, and returns a failed
	// ValidationResult at the first difference. A mismatch in rooms therefore hides any later
	// mismatch in reactions. It reaches the success result only when all sixteen compare equal,
	// and it is called from the value-3 branch of onValidateSchema.
	private fun validateChatSchema(connection:SqlConnection):ValidationResult
	{
		// Each TableInfo.Column takes the column name, the declared SQL type, whether it is NOT
		// NULL, and its position in the primary key, where 0 means not a key column. It then takes
		// a default value, where null means none, and a marker for where the description came
		// from. Map equality is by key and value, so the order of these put calls does not affect
		// the comparison.
		val _columnsRooms = LinkedHashMap<String, TableInfo.Column>()
		_columnsRooms.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
		// Positions 1 and 2 on id and profileId describe the composite PRIMARY KEY(`id`,
		// `profileId`) in the chat branch of createAllTables. The same room id can therefore
		// appear once per profile: id "a" may be stored with profileId 1 and again with profileId
		// 2, but not twice for profile 1.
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

		// Empty sets state that rooms carries no foreign keys and no indices. Adding either to the
		// CREATE statement without adding it here makes the comparison below fail.
		val _foreignKeysRooms = LinkedHashSet<TableInfo.ForeignKey>()
		val _indicesRooms = LinkedHashSet<TableInfo.Index>()

		val _infoRooms = TableInfo("rooms", _columnsRooms, _foreignKeysRooms, _indicesRooms)
		// readTableInfo reads the columns, foreign keys and indices currently present for the
		// named table on this connection, giving the on-disk side of the comparison.
		val _existingRooms = readTableInfo(connection, "rooms")
		if (!_infoRooms.equals(_existingRooms))
		{
			// The failure message names the table, then the entity class in parentheses, then the
			// expected and found descriptions on their own lines, so the differing attribute can
			// be read directly from the result.
			return ValidationResult(false, "rooms(com.syrefen.chats.data.ChatRoom).\n Expected:\n" + _infoRooms + "\n Found:\n" + _existingRooms)
		}

		val _columnsUsers = LinkedHashMap<String, TableInfo.Column>()
		// users is keyed by attendeeId alone, matching PRIMARY KEY(`attendeeId`), so each attendee
		// has exactly one name and version row.
		_columnsUsers.put("attendeeId", TableInfo.Column("attendeeId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
		_columnsUsers.put("name", TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
		_columnsUsers.put("version", TableInfo.Column("version", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))

		val _foreignKeysUsers = LinkedHashSet<TableInfo.ForeignKey>()
		val _indicesUsers = LinkedHashSet<TableInfo.Index>()

		val _infoUsers = TableInfo("users", _columnsUsers, _foreignKeysUsers, _indicesUsers)
		val _existingUsers = readTableInfo(connection, "users")
		if (!_infoUsers.equals(_existingUsers))
		{
			return ValidationResult(false, "users(com.syrefen.chats.data.ChatUser).\n Expected:\n" + _infoUsers + "\n Found:\n" + _existingUsers)
		}

		val _columnsMessages = LinkedHashMap<String, TableInfo.Column>()
		// messages uses the text id as its only key column. The attachment, urls, mentions and
		// reactions tables below all point their foreign keys at this column.
		_columnsMessages.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
		_columnsMessages.put("type", TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
		_columnsMessages.put("status", TableInfo.Column("status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
		_columnsMessages.put("message", TableInfo.Column("message", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
		_columnsMessages.put("attendeeId", TableInfo.Column("attendeeId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
		_columnsMessages.put("roomId", TableInfo.Column("roomId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
		_columnsMessages.put("updatedDate", TableInfo.Column("updatedDate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
		_columnsMessages.put("createdDate", TableInfo.Column("createdDate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
		// localId is the only nullable messages column, mirroring `localId` TEXT with no NOT NULL
		// in the CREATE statement. Changing the nullability on one side without the other breaks
		// validation.
		_columnsMessages.put("localId", TableInfo.Column("localId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))

		val _foreignKeysMessages = LinkedHashSet<TableInfo.ForeignKey>()
		val _indicesMessages = LinkedHashSet<TableInfo.Index>()
		// An Index takes the index name, whether it is unique, its columns and one sort order per
		// column. This one must match the CREATE INDEX for index_messages_roomId in
		// createAllTables: the same name, non-unique, and a single ascending roomId column.
		_indicesMessages.add(TableInfo.Index("index_messages_roomId", false, listOf("roomId"), listOf("ASC")))
		val _infoMessages = TableInfo("messages", _columnsMessages, _foreignKeysMessages, _indicesMessages)
		val _existingMessages = readTableInfo(connection, "messages")
		if (!_infoMessages.equals(_existingMessages))
		{
			return ValidationResult(false, "messages(com.syrefen.chats.data.ChatMessage).\n Expected:\n" + _infoMessages + "\n Found:\n" + _existingMessages)
		}

		val _columnsRoomUsers = LinkedHashMap<String, TableInfo.Column>()
		// roomUsers has no columns besides its two-part key, so a row only records that one
		// attendee belongs to one room, and the same pair cannot be stored twice.
		_columnsRoomUsers.put("roomId", TableInfo.Column("roomId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
		_columnsRoomUsers.put("attendeeId", TableInfo.Column("attendeeId", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY))

		val _foreignKeysRoomUsers = LinkedHashSet<TableInfo.ForeignKey>()
		val _indicesRoomUsers = LinkedHashSet<TableInfo.Index>()

		val _infoRoomUsers = TableInfo("roomUsers", _columnsRoomUsers, _foreignKeysRoomUsers, _indicesRoomUsers)
		val _existingRoomUsers = readTableInfo(connection, "roomUsers")
		if (!_infoRoomUsers.equals(_existingRoomUsers))
		{
			return ValidationResult(false, "roomUsers(com.syrefen.chats.data.ChatRoomUser).\n Expected:\n" + _infoRoomUsers + "\n Found:\n" + _existingRoomUsers)
		}

		val _columnsRoomsVersion = LinkedHashMap<String, TableInfo.Column>()
		// roomsVersion keeps one version per eventId and profileId pair. Key positions 1 and 2
		// follow PRIMARY KEY(`eventId`, `profileId`).
		_columnsRoomsVersion.put("eventId", TableInfo.Column("eventId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
		_columnsRoomsVersion.put("profileId", TableInfo.Column("profileId", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY))
		_columnsRoomsVersion.put("version", TableInfo.Column("version", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))

		val _foreignKeysRoomsVersion = LinkedHashSet<TableInfo.ForeignKey>()
		val _indicesRoomsVersion = LinkedHashSet<TableInfo.Index>()

		val _infoRoomsVersion = TableInfo("roomsVersion", _columnsRoomsVersion, _foreignKeysRoomsVersion, _indicesRoomsVersion)
		val _existingRoomsVersion = readTableInfo(connection, "roomsVersion")
		if (!_infoRoomsVersion.equals(_existingRoomsVersion))
		{
			return ValidationResult(false, "roomsVersion(com.syrefen.chats.data.ChatRoomsVersion).\n Expected:\n" + _infoRoomsVersion + "\n Found:\n" + _existingRoomsVersion)
		}

		val _columnsSettings = LinkedHashMap<String, TableInfo.Column>()
		// settings is keyed by the text key column and has a nullable value, so a setting can be
		// stored with no value at all.
		_columnsSettings.put("key", TableInfo.Column("key", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
		_columnsSettings.put("value", TableInfo.Column("value", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))

		val _foreignKeysSettings = LinkedHashSet<TableInfo.ForeignKey>()
		val _indicesSettings = LinkedHashSet<TableInfo.Index>()

		val _infoSettings = TableInfo("settings", _columnsSettings, _foreignKeysSettings, _indicesSettings)
		val _existingSettings = readTableInfo(connection, "settings")
		if (!_infoSettings.equals(_existingSettings))
		{
			return ValidationResult(false, "settings(com.syrefen.chats.data.ChatSetting).\n Expected:\n" + _infoSettings + "\n Found:\n" + _existingSettings)
		}

		val _columnsSettingsVersion = LinkedHashMap<String, TableInfo.Column>()
		// settingsVersion is keyed by an integer id, with one required version per id.
		_columnsSettingsVersion.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
		_columnsSettingsVersion.put("version", TableInfo.Column("version", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))

		val _foreignKeysSettingsVersion = LinkedHashSet<TableInfo.ForeignKey>()
		val _indicesSettingsVersion = LinkedHashSet<TableInfo.Index>()

		val _infoSettingsVersion = TableInfo("settingsVersion", _columnsSettingsVersion, _foreignKeysSettingsVersion, _indicesSettingsVersion)
		val _existingSettingsVersion = readTableInfo(connection, "settingsVersion")
		if (!_infoSettingsVersion.equals(_existingSettingsVersion))
		{
			return ValidationResult(false, "settingsVersion(com.syrefen.chats.data.ChatSettingsVersion).\n Expected:\n" + _infoSettingsVersion + "\n Found:\n" + _existingSettingsVersion)
		}

		val _columnsAttachedMessages = LinkedHashMap<String, TableInfo.Column>()
		// parentMessageId is both the only primary key column and the foreign key column, so each
		// message can own at most one attachedMessages row. The same pattern repeats for
		// attachedImages, attachedVideos and attachedFiles.
		_columnsAttachedMessages.put("parentMessageId", TableInfo.Column("parentMessageId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
		_columnsAttachedMessages.put("messageId", TableInfo.Column("messageId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
		_columnsAttachedMessages.put("text", TableInfo.Column("text", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
		_columnsAttachedMessages.put("date", TableInfo.Column("date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
		_columnsAttachedMessages.put("attendeeId", TableInfo.Column("attendeeId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
		// All five attachment columns are nullable, unlike the required text, date and attendeeId
		// columns above them, matching the CREATE statement where only those five lack NOT NULL.
		_columnsAttachedMessages.put("attachmentUrl", TableInfo.Column("attachmentUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
		_columnsAttachedMessages.put("attachmentType", TableInfo.Column("attachmentType", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
		_columnsAttachedMessages.put("attachmentFileName", TableInfo.Column("attachmentFileName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
		_columnsAttachedMessages.put("attachmentImageWidth", TableInfo.Column("attachmentImageWidth", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
		_columnsAttachedMessages.put("attachmentImageHeight", TableInfo.Column("attachmentImageHeight", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))

		val _foreignKeysAttachedMessages = LinkedHashSet<TableInfo.ForeignKey>()
		// A ForeignKey lists the referenced table, the on-delete action, the on-update action, the
		// local columns and the referenced columns. CASCADE followed by NO ACTION matches the ON
		// UPDATE NO ACTION ON DELETE CASCADE clause in createAllTables, even though the SQL names
		// the two actions in the opposite order.
		_foreignKeysAttachedMessages.add(TableInfo.ForeignKey("messages", "CASCADE", "NO ACTION", listOf("parentMessageId"), listOf("id")))

		val _indicesAttachedMessages = LinkedHashSet<TableInfo.Index>()
		val _infoAttachedMessages = TableInfo("attachedMessages", _columnsAttachedMessages, _foreignKeysAttachedMessages, _indicesAttachedMessages)
		val _existingAttachedMessages = readTableInfo(connection, "attachedMessages")
		if (!_infoAttachedMessages.equals(_existingAttachedMessages))
		{
			return ValidationResult(false, "attachedMessages(com.syrefen.chats.data.ChatAttachment.Message).\n Expected:\n" + _infoAttachedMessages + "\n Found:\n" + _existingAttachedMessages)
		}

		val _columnsAttachedImages = LinkedHashMap<String, TableInfo.Column>()
		_columnsAttachedImages.put("parentMessageId", TableInfo.Column("parentMessageId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
		_columnsAttachedImages.put("title", TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
		// preview, width, height and description are nullable, while title, url and type are
		// required, matching the attachedImages CREATE statement column by column.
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
		val _existingAttachedImages = readTableInfo(connection, "attachedImages")
		if (!_infoAttachedImages.equals(_existingAttachedImages))
		{
			return ValidationResult(false, "attachedImages(com.syrefen.chats.data.ChatAttachment.Image).\n Expected:\n" + _infoAttachedImages + "\n Found:\n" + _existingAttachedImages)
		}

		val _columnsAttachedVideos = LinkedHashMap<String, TableInfo.Column>()
		_columnsAttachedVideos.put("parentMessageId", TableInfo.Column("parentMessageId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
		_columnsAttachedVideos.put("title", TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
		_columnsAttachedVideos.put("url", TableInfo.Column("url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
		// attachedVideos declares type NOT NULL, whereas attachedFiles below leaves type nullable.
		// Each expected description follows its own CREATE statement.
		_columnsAttachedVideos.put("type", TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))

		val _foreignKeysAttachedVideos = LinkedHashSet<TableInfo.ForeignKey>()
		_foreignKeysAttachedVideos.add(TableInfo.ForeignKey("messages", "CASCADE", "NO ACTION", listOf("parentMessageId"), listOf("id")))

		val _indicesAttachedVideos = LinkedHashSet<TableInfo.Index>()
		val _infoAttachedVideos = TableInfo("attachedVideos", _columnsAttachedVideos, _foreignKeysAttachedVideos, _indicesAttachedVideos)
		val _existingAttachedVideos = readTableInfo(connection, "attachedVideos")
		if (!_infoAttachedVideos.equals(_existingAttachedVideos))
		{
			return ValidationResult(false, "attachedVideos(com.syrefen.chats.data.ChatAttachment.Video).\n Expected:\n" + _infoAttachedVideos + "\n Found:\n" + _existingAttachedVideos)
		}

		val _columnsAttachedFiles = LinkedHashMap<String, TableInfo.Column>()
		_columnsAttachedFiles.put("parentMessageId", TableInfo.Column("parentMessageId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
		_columnsAttachedFiles.put("title", TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
		_columnsAttachedFiles.put("url", TableInfo.Column("url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
		// Here type is nullable, matching `type` TEXT without NOT NULL in the attachedFiles CREATE
		// statement.
		_columnsAttachedFiles.put("type", TableInfo.Column("type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))

		val _foreignKeysAttachedFiles = LinkedHashSet<TableInfo.ForeignKey>()
		_foreignKeysAttachedFiles.add(TableInfo.ForeignKey("messages", "CASCADE", "NO ACTION", listOf("parentMessageId"), listOf("id")))

		val _indicesAttachedFiles = LinkedHashSet<TableInfo.Index>()
		val _infoAttachedFiles = TableInfo("attachedFiles", _columnsAttachedFiles, _foreignKeysAttachedFiles, _indicesAttachedFiles)
		val _existingAttachedFiles = readTableInfo(connection, "attachedFiles")
		if (!_infoAttachedFiles.equals(_existingAttachedFiles))
		{
			return ValidationResult(false, "attachedFiles(com.syrefen.chats.data.ChatAttachment.File).\n Expected:\n" + _infoAttachedFiles + "\n Found:\n" + _existingAttachedFiles)
		}

		val _columnsUrls = LinkedHashMap<String, TableInfo.Column>()
		// urls uses messageId as both its key and its foreign key, so a message links to at most
		// one urls row. That row is removed with the message when cascading deletes are enforced.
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
		_foreignKeysUrls.add(TableInfo.ForeignKey("messages", "CASCADE", "NO ACTION", listOf("messageId"), listOf("id")))

		val _indicesUrls = LinkedHashSet<TableInfo.Index>()
		val _infoUrls = TableInfo("urls", _columnsUrls, _foreignKeysUrls, _indicesUrls)
		val _existingUrls = readTableInfo(connection, "urls")
		if (!_infoUrls.equals(_existingUrls))
		{
			return ValidationResult(false, "urls(com.syrefen.chats.data.ChatUrl).\n Expected:\n" + _infoUrls + "\n Found:\n" + _existingUrls)
		}

		val _columnsMessagesVersion = LinkedHashMap<String, TableInfo.Column>()
		// Key positions put profileId first and roomId second, following PRIMARY KEY(`profileId`,
		// `roomId`), so one version is kept per room for each profile.
		_columnsMessagesVersion.put("profileId", TableInfo.Column("profileId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
		_columnsMessagesVersion.put("roomId", TableInfo.Column("roomId", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY))
		_columnsMessagesVersion.put("version", TableInfo.Column("version", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))

		val _foreignKeysMessagesVersion = LinkedHashSet<TableInfo.ForeignKey>()
		val _indicesMessagesVersion = LinkedHashSet<TableInfo.Index>()

		val _infoMessagesVersion = TableInfo("messagesVersion", _columnsMessagesVersion, _foreignKeysMessagesVersion, _indicesMessagesVersion)
		val _existingMessagesVersion = readTableInfo(connection, "messagesVersion")
		if (!_infoMessagesVersion.equals(_existingMessagesVersion))
		{
			return ValidationResult(false, "messagesVersion(com.syrefen.chats.data.ChatRoomMessagesVersion).\n Expected:\n" + _infoMessagesVersion + "\n Found:\n" + _existingMessagesVersion)
		}

		val _columnsOrganizers = LinkedHashMap<String, TableInfo.Column>()
		// organizers is a pure link table: its two key columns are its only columns, and a given
		// attendee and room pair is stored at most once.
		_columnsOrganizers.put("attendeeId", TableInfo.Column("attendeeId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
		_columnsOrganizers.put("roomId", TableInfo.Column("roomId", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY))

		val _foreignKeysOrganizers = LinkedHashSet<TableInfo.ForeignKey>()
		val _indicesOrganizers = LinkedHashSet<TableInfo.Index>()

		val _infoOrganizers = TableInfo("organizers", _columnsOrganizers, _foreignKeysOrganizers, _indicesOrganizers)
		val _existingOrganizers = readTableInfo(connection, "organizers")
		if (!_infoOrganizers.equals(_existingOrganizers))
		{
			return ValidationResult(false, "organizers(com.syrefen.chats.data.ChatOrganizer).\n Expected:\n" + _infoOrganizers + "\n Found:\n" + _existingOrganizers)
		}

		val _columnsMentions = LinkedHashMap<String, TableInfo.Column>()
		// messageId is listed first but carries key position 0. It is a plain column pointing at
		// messages, while id, put last, is the key.
		_columnsMentions.put("messageId", TableInfo.Column("messageId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
		_columnsMentions.put("attendeeId", TableInfo.Column("attendeeId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
		_columnsMentions.put("attendeeName", TableInfo.Column("attendeeName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
		_columnsMentions.put("startPosition", TableInfo.Column("startPosition", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
		_columnsMentions.put("endPosition", TableInfo.Column("endPosition", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
		// id is nullable with key position 1 because the CREATE statement declares `id` INTEGER
		// PRIMARY KEY AUTOINCREMENT without NOT NULL. The events table adds NOT NULL to the same
		// form, and its description sets notNull to true. Copying one description onto the other
		// table would fail the check.
		_columnsMentions.put("id", TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY))

		val _foreignKeysMentions = LinkedHashSet<TableInfo.ForeignKey>()
		// Mentions cascade from messages like the attachments do. Because messageId is not part of
		// this table's key, index_mentions_messageId below gives it its own index.
		_foreignKeysMentions.add(TableInfo.ForeignKey("messages", "CASCADE", "NO ACTION", listOf("messageId"), listOf("id")))

		val _indicesMentions = LinkedHashSet<TableInfo.Index>()
		// This index description must match the CREATE INDEX for index_mentions_messageId in
		// createAllTables by name, non-unique flag and the single ascending messageId column.
		_indicesMentions.add(TableInfo.Index("index_mentions_messageId", false, listOf("messageId"), listOf("ASC")))
		val _infoMentions = TableInfo("mentions", _columnsMentions, _foreignKeysMentions, _indicesMentions)
		val _existingMentions = readTableInfo(connection, "mentions")
		if (!_infoMentions.equals(_existingMentions))
		{
			return ValidationResult(false, "mentions(com.syrefen.chats.data.ChatMention).\n Expected:\n" + _infoMentions + "\n Found:\n" + _existingMentions)
		}

		val _columnsReactions = LinkedHashMap<String, TableInfo.Column>()
		// reactions uses a three-part key of messageId, reaction and attendeeId. One attendee may
		// leave two different reactions on the same message, but adding the same reaction twice
		// from the same attendee collides with the existing row.
		_columnsReactions.put("messageId", TableInfo.Column("messageId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
		_columnsReactions.put("reaction", TableInfo.Column("reaction", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY))
		_columnsReactions.put("attendeeId", TableInfo.Column("attendeeId", "INTEGER", true, 3, null, TableInfo.CREATED_FROM_ENTITY))

		val _foreignKeysReactions = LinkedHashSet<TableInfo.ForeignKey>()
		_foreignKeysReactions.add(TableInfo.ForeignKey("messages", "CASCADE", "NO ACTION", listOf("messageId"), listOf("id")))

		val _indicesReactions = LinkedHashSet<TableInfo.Index>()
		val _infoReactions = TableInfo("reactions", _columnsReactions, _foreignKeysReactions, _indicesReactions)
		val _existingReactions = readTableInfo(connection, "reactions")
		if (!_infoReactions.equals(_existingReactions))
		{
			return ValidationResult(false, "reactions(com.syrefen.chats.data.ChatReaction).\n Expected:\n" + _infoReactions + "\n Found:\n" + _existingReactions)
		}

		// Reached only when all sixteen tables matched; the null message marks success.
		return ValidationResult(true, null)
	}

	// Checks meetings, meetings_time_settings, meetings_locations_local and meetings_theme_hints
	// in that order for the value-8 branch of onValidateSchema, and returns a failure at the first
	// table whose expected and found TableInfo differ.
	private fun validateMeetingsSchema(connection:SqlConnection):ValidationResult
	{
		val _columnsMeetings = LinkedHashMap<String, TableInfo.Column>()
		// meetings is keyed by id alone. subject, start_time, last_seen_date, location_id and
		// location_table_name are the nullable columns, while location_name stays required.
		_columnsMeetings.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
		_columnsMeetings.put("event_id", TableInfo.Column("event_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
		_columnsMeetings.put("attendee_id", TableInfo.Column("attendee_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
		_columnsMeetings.put("profile_id", TableInfo.Column("profile_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
		_columnsMeetings.put("status", TableInfo.Column("status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
		_columnsMeetings.put("subject", TableInfo.Column("subject", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
		_columnsMeetings.put("start_time", TableInfo.Column("start_time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
		_columnsMeetings.put("start_time_changed", TableInfo.Column("start_time_changed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
		_columnsMeetings.put("updated_date", TableInfo.Column("updated_date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
		_columnsMeetings.put("last_seen_date", TableInfo.Column("last_seen_date", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
		_columnsMeetings.put("location_id", TableInfo.Column("location_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
		_columnsMeetings.put("location_name", TableInfo.Column("location_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
		_columnsMeetings.put("location_table_name", TableInfo.Column("location_table_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
		_columnsMeetings.put("location_changed", TableInfo.Column("location_changed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))

		val _foreignKeysMeetings = LinkedHashSet<TableInfo.ForeignKey>()
		val _indicesMeetings = LinkedHashSet<TableInfo.Index>()

		val _infoMeetings = TableInfo("meetings", _columnsMeetings, _foreignKeysMeetings, _indicesMeetings)
		val _existingMeetings = readTableInfo(connection, "meetings")
		if (!_infoMeetings.equals(_existingMeetings))
		{
			return ValidationResult(false, "meetings(com.syrefen.meetings.data.Meeting).\n Expected:\n" + _infoMeetings + "\n Found:\n" + _existingMeetings)
		}

		val _columnsMeetingsTimeSettings = LinkedHashMap<String, TableInfo.Column>()
		// profile_id is the only key column, so each profile holds one row with the configured
		// flag and the two alert-shown flags.
		_columnsMeetingsTimeSettings.put("profile_id", TableInfo.Column("profile_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
		_columnsMeetingsTimeSettings.put("is_configured", TableInfo.Column("is_configured", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
		_columnsMeetingsTimeSettings.put("is_meetings_alert_shown", TableInfo.Column("is_meetings_alert_shown", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
		_columnsMeetingsTimeSettings.put("is_attendees_alert_shown", TableInfo.Column("is_attendees_alert_shown", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))

		val _foreignKeysMeetingsTimeSettings = LinkedHashSet<TableInfo.ForeignKey>()
		val _indicesMeetingsTimeSettings = LinkedHashSet<TableInfo.Index>()

		val _infoMeetingsTimeSettings = TableInfo("meetings_time_settings", _columnsMeetingsTimeSettings, _foreignKeysMeetingsTimeSettings, _indicesMeetingsTimeSettings)
		val _existingMeetingsTimeSettings = readTableInfo(connection, "meetings_time_settings")
		if (!_infoMeetingsTimeSettings.equals(_existingMeetingsTimeSettings))
		{
			return ValidationResult(false, "meetings_time_settings(com.syrefen.meetings.data.MeetingsTimeSettings).\n Expected:\n" + _infoMeetingsTimeSettings + "\n Found:\n" + _existingMeetingsTimeSettings)
		}

		val _columnsMeetingsLocationsLocal = LinkedHashMap<String, TableInfo.Column>()
		// meetings_locations_local also keeps a single required name per profile_id.
		_columnsMeetingsLocationsLocal.put("profile_id", TableInfo.Column("profile_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
		_columnsMeetingsLocationsLocal.put("name", TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))

		val _foreignKeysMeetingsLocationsLocal = LinkedHashSet<TableInfo.ForeignKey>()
		val _indicesMeetingsLocationsLocal = LinkedHashSet<TableInfo.Index>()

		val _infoMeetingsLocationsLocal = TableInfo("meetings_locations_local", _columnsMeetingsLocationsLocal, _foreignKeysMeetingsLocationsLocal, _indicesMeetingsLocationsLocal)
		val _existingMeetingsLocationsLocal = readTableInfo(connection, "meetings_locations_local")
		if (!_infoMeetingsLocationsLocal.equals(_existingMeetingsLocationsLocal))
		{
			return ValidationResult(false, "meetings_locations_local(com.syrefen.meetings.data.MeetingsLocationLocal).\n Expected:\n" + _infoMeetingsLocationsLocal + "\n Found:\n" + _existingMeetingsLocationsLocal)
		}

		val _columnsMeetingsThemeHints = LinkedHashMap<String, TableInfo.Column>()
		_columnsMeetingsThemeHints.put("profile_id", TableInfo.Column("profile_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
		// Hints are keyed by profile_id and text together, so one profile may keep many hints but
		// each text only once, each with its own last_usage_at.
		_columnsMeetingsThemeHints.put("text", TableInfo.Column("text", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY))
		_columnsMeetingsThemeHints.put("last_usage_at", TableInfo.Column("last_usage_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))

		val _foreignKeysMeetingsThemeHints = LinkedHashSet<TableInfo.ForeignKey>()
		val _indicesMeetingsThemeHints = LinkedHashSet<TableInfo.Index>()

		val _infoMeetingsThemeHints = TableInfo("meetings_theme_hints", _columnsMeetingsThemeHints, _foreignKeysMeetingsThemeHints, _indicesMeetingsThemeHints)
		val _existingMeetingsThemeHints = readTableInfo(connection, "meetings_theme_hints")
		if (!_infoMeetingsThemeHints.equals(_existingMeetingsThemeHints))
		{
			return ValidationResult(false, "meetings_theme_hints(com.syrefen.meetings.data.MeetingsThemeHint).\n Expected:\n" + _infoMeetingsThemeHints + "\n Found:\n" + _existingMeetingsThemeHints)
		}

		return ValidationResult(true, null)
	}

	// Validates the single events table for the value-9 branch of onValidateSchema, using the same
	// build, read and compare steps as the other checks.
	private fun validateEventsSchema(connection:SqlConnection):ValidationResult
	{
		val _columnsEvents = LinkedHashMap<String, TableInfo.Column>()
		// id is NOT NULL with key position 1, matching `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT
		// NULL. Of the other columns, only uuid, theme, registrationState, readyState, hidden and
		// hideDate are required; the rest accept null.
		_columnsEvents.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
		_columnsEvents.put("uuid", TableInfo.Column("uuid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
		_columnsEvents.put("eventId", TableInfo.Column("eventId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
		_columnsEvents.put("eventPublicId", TableInfo.Column("eventPublicId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
		_columnsEvents.put("title", TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
		_columnsEvents.put("place", TableInfo.Column("place", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
		_columnsEvents.put("description", TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
		_columnsEvents.put("status", TableInfo.Column("status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
		_columnsEvents.put("startDate", TableInfo.Column("startDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
		_columnsEvents.put("endDate", TableInfo.Column("endDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
		_columnsEvents.put("theme", TableInfo.Column("theme", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
		_columnsEvents.put("color", TableInfo.Column("color", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
		_columnsEvents.put("iconUrl", TableInfo.Column("iconUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
		_columnsEvents.put("backgroundUrl", TableInfo.Column("backgroundUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
		_columnsEvents.put("thumbnailUrl", TableInfo.Column("thumbnailUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
		_columnsEvents.put("registrationLink", TableInfo.Column("registrationLink", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
		_columnsEvents.put("openButtonTitle", TableInfo.Column("openButtonTitle", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
		_columnsEvents.put("registerButtonTitle", TableInfo.Column("registerButtonTitle", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
		_columnsEvents.put("registrationState", TableInfo.Column("registrationState", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
		_columnsEvents.put("readyState", TableInfo.Column("readyState", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
		_columnsEvents.put("hidden", TableInfo.Column("hidden", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
		_columnsEvents.put("hideDate", TableInfo.Column("hideDate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
		_columnsEvents.put("backgroundDominantColor", TableInfo.Column("backgroundDominantColor", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))

		val _foreignKeysEvents = LinkedHashSet<TableInfo.ForeignKey>()
		val _indicesEvents = LinkedHashSet<TableInfo.Index>()

		val _infoEvents = TableInfo("events", _columnsEvents, _foreignKeysEvents, _indicesEvents)
		val _existingEvents = readTableInfo(connection, "events")
		if (!_infoEvents.equals(_existingEvents))
		{
			return ValidationResult(false, "events(com.syrefen.multievent.data.Event).\n Expected:\n" + _infoEvents + "\n Found:\n" + _existingEvents)
		}

		return ValidationResult(true, null)
	}

	// Creates every table of the selected database, then room_master_table, then writes one row
	// with id 42. That row's identity_hash is the same literal as the first string this variant's
	// constructor passed to the superclass. IF NOT EXISTS lets the statements run against a
	// database that already has some of the tables. INSERT OR REPLACE on the integer primary key
	// keeps exactly one such row however often the branch runs. Each CREATE has a matching
	// TableInfo description in onValidateSchema or its helpers.
	override fun createAllTables(connection:SqlConnection)
	{
		when (variant)
		{
			0 -> 
			{
				// event_version is keyed by eventId and contentLocale, so one version is kept for
				// each event and locale pair.
				execute(connection, "CREATE TABLE IF NOT EXISTS `event_version` (`eventId` INTEGER NOT NULL, `contentLocale` TEXT NOT NULL, `version` INTEGER NOT NULL, PRIMARY KEY(`eventId`, `contentLocale`))")
				// Every branch ends with these same two master-table statements; only the literal
				// in the insert changes from branch to branch.
				execute(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
				execute(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '35f0b2055af0f8038774cdd480be9793')")
			}

			1 -> 
			{
				// attendee_details and attendee_values each use a three-part key ending in locale,
				// so the same attendee is stored once per locale.
				execute(connection, "CREATE TABLE IF NOT EXISTS `attendee_details` (`id` INTEGER NOT NULL, `eventId` INTEGER NOT NULL, `locale` TEXT NOT NULL, `firstName` TEXT, `lastName` TEXT, `company` TEXT, `position` TEXT, `thumbnail` TEXT, `image` TEXT, `originalImage` TEXT, `authorized` INTEGER NOT NULL, `refused` INTEGER NOT NULL, `organizer` INTEGER NOT NULL, `hidden` INTEGER NOT NULL, `role` TEXT NOT NULL, PRIMARY KEY(`id`, `eventId`, `locale`))")
				execute(connection, "CREATE TABLE IF NOT EXISTS `attendee_values` (`attendeeId` INTEGER NOT NULL, `fieldId` TEXT NOT NULL, `locale` TEXT NOT NULL, `type` TEXT NOT NULL, `value` TEXT NOT NULL, PRIMARY KEY(`attendeeId`, `fieldId`, `locale`))")
				execute(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
				execute(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'f9768b689709c70e55b27949981bd7c2')")
			}

			2 -> 
			{
				// auth_history is keyed by event_id only, so writing a second record for the same
				// event needs a replace or update rather than a plain insert.
				execute(connection, "CREATE TABLE IF NOT EXISTS `auth_history` (`event_id` INTEGER NOT NULL, `profile_id` INTEGER NOT NULL, `access_time` INTEGER NOT NULL, PRIMARY KEY(`event_id`))")
				execute(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
				execute(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'de039a7554917d3c68540f5d01f0f96e')")
			}

			3 -> 
			{
				// The chat branch creates sixteen tables. Every column list here must agree with
				// validateChatSchema in name, type, nullability and key position.
				execute(connection, "CREATE TABLE IF NOT EXISTS `rooms` (`id` TEXT NOT NULL, `profileId` INTEGER NOT NULL, `type` INTEGER NOT NULL, `name` TEXT NOT NULL, `unread` INTEGER NOT NULL, `hidden` INTEGER NOT NULL, `status` INTEGER NOT NULL, `invitationStatus` INTEGER NOT NULL, `lastSeenDate` INTEGER NOT NULL, `updatedDate` INTEGER NOT NULL, `notificationSettings` INTEGER NOT NULL, PRIMARY KEY(`id`, `profileId`))")
				execute(connection, "CREATE TABLE IF NOT EXISTS `users` (`attendeeId` INTEGER NOT NULL, `name` TEXT NOT NULL, `version` INTEGER NOT NULL, PRIMARY KEY(`attendeeId`))")
				execute(connection, "CREATE TABLE IF NOT EXISTS `messages` (`id` TEXT NOT NULL, `type` INTEGER NOT NULL, `status` INTEGER NOT NULL, `message` TEXT NOT NULL, `attendeeId` INTEGER NOT NULL, `roomId` TEXT NOT NULL, `updatedDate` INTEGER NOT NULL, `createdDate` INTEGER NOT NULL, `localId` TEXT, PRIMARY KEY(`id`))")
				// The index is created right after messages because CREATE INDEX needs its table
				// to exist, and IF NOT EXISTS lets the statement rerun without error.
				execute(connection, "CREATE INDEX IF NOT EXISTS `index_messages_roomId` ON `messages` (`roomId`)")
				execute(connection, "CREATE TABLE IF NOT EXISTS `roomUsers` (`roomId` TEXT NOT NULL, `attendeeId` INTEGER NOT NULL, PRIMARY KEY(`roomId`, `attendeeId`))")
				execute(connection, "CREATE TABLE IF NOT EXISTS `roomsVersion` (`eventId` INTEGER NOT NULL, `profileId` INTEGER NOT NULL, `version` INTEGER NOT NULL, PRIMARY KEY(`eventId`, `profileId`))")
				execute(connection, "CREATE TABLE IF NOT EXISTS `settings` (`key` TEXT NOT NULL, `value` TEXT, PRIMARY KEY(`key`))")
				execute(connection, "CREATE TABLE IF NOT EXISTS `settingsVersion` (`id` INTEGER NOT NULL, `version` INTEGER NOT NULL, PRIMARY KEY(`id`))")
				execute(connection, "CREATE TABLE IF NOT EXISTS `attachedMessages` (`parentMessageId` TEXT NOT NULL, `messageId` TEXT NOT NULL, `text` TEXT NOT NULL, `date` INTEGER NOT NULL, `attendeeId` INTEGER NOT NULL, `attachmentUrl` TEXT, `attachmentType` INTEGER, `attachmentFileName` TEXT, `attachmentImageWidth` INTEGER, `attachmentImageHeight` INTEGER, PRIMARY KEY(`parentMessageId`), FOREIGN KEY(`parentMessageId`) REFERENCES `messages`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
				execute(connection, "CREATE TABLE IF NOT EXISTS `attachedImages` (`parentMessageId` TEXT NOT NULL, `title` TEXT NOT NULL, `preview` TEXT, `url` TEXT NOT NULL, `type` TEXT NOT NULL, `width` INTEGER, `height` INTEGER, `description` TEXT, PRIMARY KEY(`parentMessageId`), FOREIGN KEY(`parentMessageId`) REFERENCES `messages`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
				execute(connection, "CREATE TABLE IF NOT EXISTS `attachedVideos` (`parentMessageId` TEXT NOT NULL, `title` TEXT NOT NULL, `url` TEXT NOT NULL, `type` TEXT NOT NULL, PRIMARY KEY(`parentMessageId`), FOREIGN KEY(`parentMessageId`) REFERENCES `messages`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
				execute(connection, "CREATE TABLE IF NOT EXISTS `attachedFiles` (`parentMessageId` TEXT NOT NULL, `title` TEXT NOT NULL, `url` TEXT NOT NULL, `type` TEXT, PRIMARY KEY(`parentMessageId`), FOREIGN KEY(`parentMessageId`) REFERENCES `messages`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
				execute(connection, "CREATE TABLE IF NOT EXISTS `urls` (`messageId` TEXT NOT NULL, `url` TEXT NOT NULL, `type` INTEGER NOT NULL, `title` TEXT, `description` TEXT, `text` TEXT, `thumbnailUrl` TEXT, `thumbnailWidth` INTEGER, `thumbnailHeight` INTEGER, `providerName` TEXT, PRIMARY KEY(`messageId`), FOREIGN KEY(`messageId`) REFERENCES `messages`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
				execute(connection, "CREATE TABLE IF NOT EXISTS `messagesVersion` (`profileId` INTEGER NOT NULL, `roomId` TEXT NOT NULL, `version` INTEGER NOT NULL, PRIMARY KEY(`profileId`, `roomId`))")
				execute(connection, "CREATE TABLE IF NOT EXISTS `organizers` (`attendeeId` INTEGER NOT NULL, `roomId` TEXT NOT NULL, PRIMARY KEY(`attendeeId`, `roomId`))")
				// id is an INTEGER PRIMARY KEY AUTOINCREMENT, so inserting a mention with a null
				// id makes SQLite assign a new row id.
				execute(connection, "CREATE TABLE IF NOT EXISTS `mentions` (`messageId` TEXT NOT NULL, `attendeeId` INTEGER NOT NULL, `attendeeName` TEXT, `startPosition` INTEGER NOT NULL, `endPosition` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT, FOREIGN KEY(`messageId`) REFERENCES `messages`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
				execute(connection, "CREATE INDEX IF NOT EXISTS `index_mentions_messageId` ON `mentions` (`messageId`)")
				// The reactions foreign key uses the same cascade rule as the attachment tables,
				// so a message's reactions go with it.
				execute(connection, "CREATE TABLE IF NOT EXISTS `reactions` (`messageId` TEXT NOT NULL, `reaction` TEXT NOT NULL, `attendeeId` INTEGER NOT NULL, PRIMARY KEY(`messageId`, `reaction`, `attendeeId`), FOREIGN KEY(`messageId`) REFERENCES `messages`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
				execute(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
				execute(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'b151874daa60b878bdf00d0e0575cec8')")
			}

			4 -> 
			{
				// questions_count keeps one count per eventId and sessionId pair.
				execute(connection, "CREATE TABLE IF NOT EXISTS `questions_count` (`eventId` INTEGER NOT NULL, `sessionId` INTEGER NOT NULL, `count` INTEGER NOT NULL, PRIMARY KEY(`eventId`, `sessionId`))")
				execute(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
				execute(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '3fe3c1331ec8f8d78fa46dced6b2121d')")
			}

			5 -> 
			{
				// downloads maps each text uri to one downloadId, since uri is the whole key.
				execute(connection, "CREATE TABLE IF NOT EXISTS `downloads` (`uri` TEXT NOT NULL, `downloadId` INTEGER NOT NULL, PRIMARY KEY(`uri`))")
				execute(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
				execute(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '052fff5ac4a84060bc3fb2c7197d9bf6')")
			}

			6 -> 
			{
				execute(connection, "CREATE TABLE IF NOT EXISTS `outdoor_map` (`eventId` INTEGER NOT NULL, `style` TEXT NOT NULL, PRIMARY KEY(`eventId`))")
				// Pin coordinates are stored as REAL, the only floating-point columns among these
				// schemas, and the validation description uses the same REAL type.
				execute(connection, "CREATE TABLE IF NOT EXISTS `outdoor_map_pins` (`id` INTEGER NOT NULL, `eventId` INTEGER NOT NULL, `locale` TEXT NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `title` TEXT, `text` TEXT, `icon` TEXT, `color` INTEGER NOT NULL, PRIMARY KEY(`id`, `eventId`, `locale`))")
				execute(connection, "CREATE TABLE IF NOT EXISTS `indoor_maps` (`id` INTEGER NOT NULL, `eventId` INTEGER NOT NULL, `locale` TEXT NOT NULL, `mapId` INTEGER NOT NULL, `name` TEXT, PRIMARY KEY(`id`, `eventId`, `locale`))")
				execute(connection, "CREATE TABLE IF NOT EXISTS `indoor_maps_info` (`id` INTEGER NOT NULL, `eventId` INTEGER NOT NULL, `locale` TEXT NOT NULL, `image` TEXT NOT NULL, `width` INTEGER NOT NULL, `height` INTEGER NOT NULL, PRIMARY KEY(`id`, `eventId`, `locale`))")
				// Indoor pins store x and y as INTEGER, unlike the REAL latitude and longitude of
				// outdoor pins, and carry a mapId column that is not part of their key.
				execute(connection, "CREATE TABLE IF NOT EXISTS `indoor_map_pins` (`id` INTEGER NOT NULL, `eventId` INTEGER NOT NULL, `locale` TEXT NOT NULL, `mapId` INTEGER NOT NULL, `x` INTEGER NOT NULL, `y` INTEGER NOT NULL, `title` TEXT, `text` TEXT, `icon` TEXT, `color` INTEGER NOT NULL, PRIMARY KEY(`id`, `eventId`, `locale`))")
				// The relation key is declared as eventId, mapId, pinId even though pinId comes
				// before mapId in the column list.
				execute(connection, "CREATE TABLE IF NOT EXISTS `indoor_map_pin_relations` (`eventId` INTEGER NOT NULL, `pinId` INTEGER NOT NULL, `mapId` INTEGER NOT NULL, PRIMARY KEY(`eventId`, `mapId`, `pinId`))")
				execute(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
				execute(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '1d659b0ccd77411dc6a439e184da2bd3')")
			}

			7 -> 
			{
				// media_positions keeps one position per eventId and mediaUrl pair.
				execute(connection, "CREATE TABLE IF NOT EXISTS `media_positions` (`eventId` INTEGER NOT NULL, `mediaUrl` TEXT NOT NULL, `position` INTEGER NOT NULL, PRIMARY KEY(`eventId`, `mediaUrl`))")
				execute(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
				execute(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '1512e98b202e9b18c561f0ae1e6dfae6')")
			}

			8 -> 
			{
				// meetings uses snake_case column names, unlike most other schemas here, and
				// validateMeetingsSchema repeats those exact names.
				execute(connection, "CREATE TABLE IF NOT EXISTS `meetings` (`id` INTEGER NOT NULL, `event_id` INTEGER NOT NULL, `attendee_id` INTEGER NOT NULL, `profile_id` INTEGER NOT NULL, `status` INTEGER NOT NULL, `subject` TEXT, `start_time` INTEGER, `start_time_changed` INTEGER NOT NULL, `updated_date` INTEGER NOT NULL, `last_seen_date` INTEGER, `location_id` INTEGER, `location_name` TEXT NOT NULL, `location_table_name` TEXT, `location_changed` INTEGER NOT NULL, PRIMARY KEY(`id`))")
				execute(connection, "CREATE TABLE IF NOT EXISTS `meetings_time_settings` (`profile_id` INTEGER NOT NULL, `is_configured` INTEGER NOT NULL, `is_meetings_alert_shown` INTEGER NOT NULL, `is_attendees_alert_shown` INTEGER NOT NULL, PRIMARY KEY(`profile_id`))")
				execute(connection, "CREATE TABLE IF NOT EXISTS `meetings_locations_local` (`profile_id` INTEGER NOT NULL, `name` TEXT NOT NULL, PRIMARY KEY(`profile_id`))")
				// meetings_theme_hints is the only meetings table with a composite key, made of
				// profile_id and text.
				execute(connection, "CREATE TABLE IF NOT EXISTS `meetings_theme_hints` (`profile_id` INTEGER NOT NULL, `text` TEXT NOT NULL, `last_usage_at` INTEGER NOT NULL, PRIMARY KEY(`profile_id`, `text`))")
				execute(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
				execute(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'ae3c015714a1e113387d3bd8f4af8857')")
			}

			9 -> 
			{
				// The NOT NULL after AUTOINCREMENT on id is what validateEventsSchema mirrors by
				// setting its notNull flag to true.
				execute(connection, "CREATE TABLE IF NOT EXISTS `events` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `uuid` TEXT NOT NULL, `eventId` INTEGER, `eventPublicId` TEXT, `title` TEXT, `place` TEXT, `description` TEXT, `status` TEXT, `startDate` INTEGER, `endDate` INTEGER, `theme` INTEGER NOT NULL, `color` INTEGER, `iconUrl` TEXT, `backgroundUrl` TEXT, `thumbnailUrl` TEXT, `registrationLink` TEXT, `openButtonTitle` TEXT, `registerButtonTitle` TEXT, `registrationState` INTEGER NOT NULL, `readyState` INTEGER NOT NULL, `hidden` INTEGER NOT NULL, `hideDate` INTEGER NOT NULL, `backgroundDominantColor` INTEGER)")
				execute(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
				execute(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'ba2e1111d1cb1b03ed46bde44ba4931d')")
			}

			10 -> 
			{
				// notifications has two required text columns, with id as the key.
				execute(connection, "CREATE TABLE IF NOT EXISTS `notifications` (`id` TEXT NOT NULL, `component_id` TEXT NOT NULL, PRIMARY KEY(`id`))")
				execute(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
				execute(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '2c8069fde753ffea5fbda02eeeb8d4c5')")
			}

			else -> 
			{
				// The else branch serves variant 11, profiles, and any other unlisted value. It
				// creates six profile tables.
				execute(connection, "CREATE TABLE IF NOT EXISTS `profiles` (`id` INTEGER NOT NULL, `externalId` INTEGER NOT NULL, `eventId` INTEGER NOT NULL, `personalInfo` TEXT, `personalInfoRichText` TEXT, `groups` TEXT NOT NULL, `chatPassword` TEXT, `isOrganizer` INTEGER NOT NULL, PRIMARY KEY(`id`))")
				execute(connection, "CREATE TABLE IF NOT EXISTS `profileTextValues` (`profileId` INTEGER NOT NULL, `fieldId` TEXT NOT NULL, `type` TEXT NOT NULL, `value` TEXT NOT NULL, `hiddenByUser` INTEGER NOT NULL, PRIMARY KEY(`profileId`, `fieldId`))")
				execute(connection, "CREATE TABLE IF NOT EXISTS `ProfileNotificationsSettings` (`eventId` INTEGER NOT NULL, `profileId` INTEGER NOT NULL, `sms` INTEGER NOT NULL, `email` INTEGER NOT NULL, `push` INTEGER NOT NULL, PRIMARY KEY(`eventId`, `profileId`))")
				// profileRoles references profiles.id with ON DELETE CASCADE, so deleting a
				// profile removes its role rows once onOpen has enabled foreign keys for this
				// variant.
				execute(connection, "CREATE TABLE IF NOT EXISTS `profileRoles` (`profileId` INTEGER NOT NULL, `groupId` INTEGER NOT NULL, `roleId` INTEGER NOT NULL, PRIMARY KEY(`profileId`, `groupId`), FOREIGN KEY(`profileId`) REFERENCES `profiles`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
				execute(connection, "CREATE TABLE IF NOT EXISTS `profileFields` (`id` TEXT NOT NULL, `eventId` INTEGER NOT NULL, `locale` TEXT NOT NULL, `groupId` TEXT NOT NULL, `type` TEXT NOT NULL, `label` TEXT NOT NULL, `hint` TEXT, `canBeHidden` INTEGER NOT NULL, `canBeHiddenHint` TEXT, `readOnly` INTEGER NOT NULL, `searchable` INTEGER NOT NULL, `position` INTEGER NOT NULL, PRIMARY KEY(`id`, `eventId`, `locale`))")
				// profileFields and profileFieldGroups are both keyed by id, eventId and locale,
				// so each field or group is stored once per event and locale.
				execute(connection, "CREATE TABLE IF NOT EXISTS `profileFieldGroups` (`id` TEXT NOT NULL, `eventId` INTEGER NOT NULL, `locale` TEXT NOT NULL, `title` TEXT NOT NULL, `icon` TEXT, `position` INTEGER NOT NULL, PRIMARY KEY(`id`, `eventId`, `locale`))")
				execute(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
				execute(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '222932912743053d0cf3fd8d5db21ad7')")
			}
		}
	}

	// Drops the user tables of the selected database with IF EXISTS, so a table that was never
	// created is skipped instead of raising an error. room_master_table is left in place. Indices
	// such as index_messages_roomId are removed by SQLite along with their tables, so they need no
	// separate statements. The table lists mirror the createAllTables branches one for one.
	override fun dropAllTables(connection:SqlConnection)
	{
		when (variant)
		{
			0 -> 
			{
				// The event updater has only one table to remove.
				execute(connection, "DROP TABLE IF EXISTS `event_version`")
			}

			1 -> 
			{
				execute(connection, "DROP TABLE IF EXISTS `attendee_details`")
				execute(connection, "DROP TABLE IF EXISTS `attendee_values`")
			}

			2 -> 
			{
				execute(connection, "DROP TABLE IF EXISTS `auth_history`")
			}

			3 -> 
			{
				// The list matches the sixteen tables created in the chat branch of
				// createAllTables, in the same order.
				execute(connection, "DROP TABLE IF EXISTS `rooms`")
				execute(connection, "DROP TABLE IF EXISTS `users`")
				execute(connection, "DROP TABLE IF EXISTS `messages`")
				execute(connection, "DROP TABLE IF EXISTS `roomUsers`")
				execute(connection, "DROP TABLE IF EXISTS `roomsVersion`")
				execute(connection, "DROP TABLE IF EXISTS `settings`")
				execute(connection, "DROP TABLE IF EXISTS `settingsVersion`")
				execute(connection, "DROP TABLE IF EXISTS `attachedMessages`")
				execute(connection, "DROP TABLE IF EXISTS `attachedImages`")
				execute(connection, "DROP TABLE IF EXISTS `attachedVideos`")
				execute(connection, "DROP TABLE IF EXISTS `attachedFiles`")
				execute(connection, "DROP TABLE IF EXISTS `urls`")
				execute(connection, "DROP TABLE IF EXISTS `messagesVersion`")
				execute(connection, "DROP TABLE IF EXISTS `organizers`")
				execute(connection, "DROP TABLE IF EXISTS `mentions`")
				execute(connection, "DROP TABLE IF EXISTS `reactions`")
			}

			4 -> 
			{
				execute(connection, "DROP TABLE IF EXISTS `questions_count`")
			}

			5 -> 
			{
				execute(connection, "DROP TABLE IF EXISTS `downloads`")
			}

			6 -> 
			{
				// The six map tables are dropped in the order they were created.
				execute(connection, "DROP TABLE IF EXISTS `outdoor_map`")
				execute(connection, "DROP TABLE IF EXISTS `outdoor_map_pins`")
				execute(connection, "DROP TABLE IF EXISTS `indoor_maps`")
				execute(connection, "DROP TABLE IF EXISTS `indoor_maps_info`")
				execute(connection, "DROP TABLE IF EXISTS `indoor_map_pins`")
				execute(connection, "DROP TABLE IF EXISTS `indoor_map_pin_relations`")
			}

			7 -> 
			{
				execute(connection, "DROP TABLE IF EXISTS `media_positions`")
			}

			8 -> 
			{
				// The four meetings tables are dropped in the order they were created.
				execute(connection, "DROP TABLE IF EXISTS `meetings`")
				execute(connection, "DROP TABLE IF EXISTS `meetings_time_settings`")
				execute(connection, "DROP TABLE IF EXISTS `meetings_locations_local`")
				execute(connection, "DROP TABLE IF EXISTS `meetings_theme_hints`")
			}

			9 -> 
			{
				execute(connection, "DROP TABLE IF EXISTS `events`")
			}

			10 -> 
			{
				execute(connection, "DROP TABLE IF EXISTS `notifications`")
			}

			else -> 
			{
				// The six profile tables are dropped in creation order; profiles goes before
				// profileRoles, which references it.
				execute(connection, "DROP TABLE IF EXISTS `profiles`")
				execute(connection, "DROP TABLE IF EXISTS `profileTextValues`")
				execute(connection, "DROP TABLE IF EXISTS `ProfileNotificationsSettings`")
				execute(connection, "DROP TABLE IF EXISTS `profileRoles`")
				execute(connection, "DROP TABLE IF EXISTS `profileFields`")
				execute(connection, "DROP TABLE IF EXISTS `profileFieldGroups`")
			}
		}
	}

	// Left empty: all table creation happens in createAllTables, so nothing more is done after a
	// new database is made.
	override fun onCreate(connection:SqlConnection)
	{
	}

	// Runs whenever a connection is opened. Each branch casts database to the class matching its
	// variant and calls internalInitInvalidationTracker with the connection. The chat and profiles
	// branches first enable foreign keys, since theirs are the only schemas here that declare
	// FOREIGN KEY clauses.
	override fun onOpen(connection:SqlConnection)
	{
		when (variant)
		{
			// Each numbered case calls the same method on a different concrete class, so the cast
			// must match the constructor that set this variant.
			0 -> 
			(database as EventUpdaterDatabase_Impl).internalInitInvalidationTracker(connection)
			1 -> 
			(database as AttendeesDatabase_Impl).internalInitInvalidationTracker(connection)
			2 -> 
			(database as AuthDatabase_Impl).internalInitInvalidationTracker(connection)
			3 -> 
			{
				execute(connection, "PRAGMA foreign_keys = ON")
				(database as ChatDatabase_Impl).internalInitInvalidationTracker(connection)
			}

			4 -> 
			(database as ScheduleDatabase_Impl).internalInitInvalidationTracker(connection)
			5 -> 
			(database as DownloaderDatabase_Impl).internalInitInvalidationTracker(connection)
			6 -> 
			(database as MapsDatabase_Impl).internalInitInvalidationTracker(connection)
			7 -> 
			(database as MediaViewerDatabase_Impl).internalInitInvalidationTracker(connection)
			8 -> 
			(database as MeetingsDatabase_Impl).internalInitInvalidationTracker(connection)
			9 -> 
			(database as EventsDatabase_Impl).internalInitInvalidationTracker(connection)
			10 -> 
			(database as NotificationsDatabase_Impl).internalInitInvalidationTracker(connection)
			else -> 
			{
				execute(connection, "PRAGMA foreign_keys = ON")
				(database as ProfilesDatabase_Impl).internalInitInvalidationTracker(connection)
			}
		}
	}

	// Empty: nothing runs after a migration for any variant.
	override fun onPostMigrate(connection:SqlConnection)
	{
	}

	// Every branch, the else arm included, makes the same dropFtsSyncTriggers call, so the work
	// before a migration does not depend on variant. That library helper removes the triggers Room
	// uses to keep full-text search tables in step with their content tables.
	override fun onPreMigrate(connection:SqlConnection)
	{
		when (variant)
		{
			0 -> 
			dropFtsSyncTriggers(connection)
			1 -> 
			dropFtsSyncTriggers(connection)
			2 -> 
			dropFtsSyncTriggers(connection)
			3 -> 
			dropFtsSyncTriggers(connection)
			4 -> 
			dropFtsSyncTriggers(connection)
			5 -> 
			dropFtsSyncTriggers(connection)
			6 -> 
			dropFtsSyncTriggers(connection)
			7 -> 
			dropFtsSyncTriggers(connection)
			8 -> 
			dropFtsSyncTriggers(connection)
			9 -> 
			dropFtsSyncTriggers(connection)
			10 -> 
			dropFtsSyncTriggers(connection)
			else -> 
			dropFtsSyncTriggers(connection)
		}
	}

	// Returns the result for the selected database. Branches 3, 8 and 9 delegate to the private
	// helpers, and the others build their descriptions inline. Multi-table branches return at the
	// first mismatch and let the last table's comparison decide the final result. Single-table
	// branches fold the comparison into one conditional return.
	override fun onValidateSchema(connection:SqlConnection):ValidationResult
	{
		when (variant)
		{
			0 -> 
			{
				// event_version is described with eventId at key position 1 and contentLocale at
				// 2, matching PRIMARY KEY(`eventId`, `contentLocale`).
				val _columnsEventVersion = LinkedHashMap<String, TableInfo.Column>()
				_columnsEventVersion.put("eventId", TableInfo.Column("eventId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
				_columnsEventVersion.put("contentLocale", TableInfo.Column("contentLocale", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY))
				_columnsEventVersion.put("version", TableInfo.Column("version", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))

				val _foreignKeysEventVersion = LinkedHashSet<TableInfo.ForeignKey>()
				val _indicesEventVersion = LinkedHashSet<TableInfo.Index>()

				val _infoEventVersion = TableInfo("event_version", _columnsEventVersion, _foreignKeysEventVersion, _indicesEventVersion)
				val _existingEventVersion = readTableInfo(connection, "event_version")
				// The conditional return gives a failure with the Expected and Found text when the
				// descriptions differ, and a success with a null message otherwise.
				return if (!_infoEventVersion.equals(_existingEventVersion)) ValidationResult(false, "event_version(com.syrefen.service.update.db.EventVersion).\n Expected:\n" + _infoEventVersion + "\n Found:\n" + _existingEventVersion) else ValidationResult(true, null)
			}

			1 -> 
			{
				// attendee_details uses a three-part key of id, eventId and locale. For example,
				// attendee id 7 in event 1 under two locales is two rows, while a second row with
				// all three values equal is rejected.
				val _columnsAttendeeDetails = LinkedHashMap<String, TableInfo.Column>()
				_columnsAttendeeDetails.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
				_columnsAttendeeDetails.put("eventId", TableInfo.Column("eventId", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY))
				_columnsAttendeeDetails.put("locale", TableInfo.Column("locale", "TEXT", true, 3, null, TableInfo.CREATED_FROM_ENTITY))
				_columnsAttendeeDetails.put("firstName", TableInfo.Column("firstName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
				_columnsAttendeeDetails.put("lastName", TableInfo.Column("lastName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
				_columnsAttendeeDetails.put("company", TableInfo.Column("company", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
				_columnsAttendeeDetails.put("position", TableInfo.Column("position", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
				_columnsAttendeeDetails.put("thumbnail", TableInfo.Column("thumbnail", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
				_columnsAttendeeDetails.put("image", TableInfo.Column("image", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
				_columnsAttendeeDetails.put("originalImage", TableInfo.Column("originalImage", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
				_columnsAttendeeDetails.put("authorized", TableInfo.Column("authorized", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
				_columnsAttendeeDetails.put("refused", TableInfo.Column("refused", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
				_columnsAttendeeDetails.put("organizer", TableInfo.Column("organizer", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
				_columnsAttendeeDetails.put("hidden", TableInfo.Column("hidden", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
				_columnsAttendeeDetails.put("role", TableInfo.Column("role", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))

				val _foreignKeysAttendeeDetails = LinkedHashSet<TableInfo.ForeignKey>()
				val _indicesAttendeeDetails = LinkedHashSet<TableInfo.Index>()

				val _infoAttendeeDetails = TableInfo("attendee_details", _columnsAttendeeDetails, _foreignKeysAttendeeDetails, _indicesAttendeeDetails)
				val _existingAttendeeDetails = readTableInfo(connection, "attendee_details")
				if (!_infoAttendeeDetails.equals(_existingAttendeeDetails))
				{
					return ValidationResult(false, "attendee_details(com.syrefen.attendees.data.db.AttendeeDetails).\n Expected:\n" + _infoAttendeeDetails + "\n Found:\n" + _existingAttendeeDetails)
				}

				val _columnsAttendeeValues = LinkedHashMap<String, TableInfo.Column>()
				// attendee_values is keyed by attendeeId, fieldId and locale, so each field holds
				// one value per attendee and locale.
				_columnsAttendeeValues.put("attendeeId", TableInfo.Column("attendeeId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
				_columnsAttendeeValues.put("fieldId", TableInfo.Column("fieldId", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY))
				_columnsAttendeeValues.put("locale", TableInfo.Column("locale", "TEXT", true, 3, null, TableInfo.CREATED_FROM_ENTITY))
				_columnsAttendeeValues.put("type", TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
				_columnsAttendeeValues.put("value", TableInfo.Column("value", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))

				val _foreignKeysAttendeeValues = LinkedHashSet<TableInfo.ForeignKey>()
				val _indicesAttendeeValues = LinkedHashSet<TableInfo.Index>()

				val _infoAttendeeValues = TableInfo("attendee_values", _columnsAttendeeValues, _foreignKeysAttendeeValues, _indicesAttendeeValues)
				val _existingAttendeeValues = readTableInfo(connection, "attendee_values")
				return if (!_infoAttendeeValues.equals(_existingAttendeeValues)) ValidationResult(false, "attendee_values(com.syrefen.attendees.data.db.AttendeeValue).\n Expected:\n" + _infoAttendeeValues + "\n Found:\n" + _existingAttendeeValues) else ValidationResult(true, null)
			}

			2 -> 
			{
				// auth_history is keyed by event_id alone, so at most one record exists per event;
				// profile_id and access_time are plain required columns.
				val _columnsAuthHistory = LinkedHashMap<String, TableInfo.Column>()
				_columnsAuthHistory.put("event_id", TableInfo.Column("event_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
				_columnsAuthHistory.put("profile_id", TableInfo.Column("profile_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
				_columnsAuthHistory.put("access_time", TableInfo.Column("access_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))

				val _foreignKeysAuthHistory = LinkedHashSet<TableInfo.ForeignKey>()
				val _indicesAuthHistory = LinkedHashSet<TableInfo.Index>()

				val _infoAuthHistory = TableInfo("auth_history", _columnsAuthHistory, _foreignKeysAuthHistory, _indicesAuthHistory)
				val _existingAuthHistory = readTableInfo(connection, "auth_history")
				return if (!_infoAuthHistory.equals(_existingAuthHistory)) ValidationResult(false, "auth_history(com.syrefen.auth.data.AuthHistoryItem).\n Expected:\n" + _infoAuthHistory + "\n Found:\n" + _existingAuthHistory) else ValidationResult(true, null)
			}

			3 -> 
			{
				// Delegates to validateChatSchema and returns its result unchanged.
				return validateChatSchema(connection)
			}

			4 -> 
			{
				// questions_count is described with eventId and sessionId as key positions 1 and 2
				// and a required count.
				val _columnsQuestionsCount = LinkedHashMap<String, TableInfo.Column>()
				_columnsQuestionsCount.put("eventId", TableInfo.Column("eventId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
				_columnsQuestionsCount.put("sessionId", TableInfo.Column("sessionId", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY))
				_columnsQuestionsCount.put("count", TableInfo.Column("count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))

				val _foreignKeysQuestionsCount = LinkedHashSet<TableInfo.ForeignKey>()
				val _indicesQuestionsCount = LinkedHashSet<TableInfo.Index>()

				val _infoQuestionsCount = TableInfo("questions_count", _columnsQuestionsCount, _foreignKeysQuestionsCount, _indicesQuestionsCount)
				val _existingQuestionsCount = readTableInfo(connection, "questions_count")
				return if (!_infoQuestionsCount.equals(_existingQuestionsCount)) ValidationResult(false, "questions_count(com.syrefen.data.QuestionsCount).\n Expected:\n" + _infoQuestionsCount + "\n Found:\n" + _existingQuestionsCount) else ValidationResult(true, null)
			}

			5 -> 
			{
				val _columnsDownloads = LinkedHashMap<String, TableInfo.Column>()
				// uri is a TEXT key; the only other column is the required integer downloadId.
				_columnsDownloads.put("uri", TableInfo.Column("uri", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
				_columnsDownloads.put("downloadId", TableInfo.Column("downloadId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))

				val _foreignKeysDownloads = LinkedHashSet<TableInfo.ForeignKey>()
				val _indicesDownloads = LinkedHashSet<TableInfo.Index>()

				val _infoDownloads = TableInfo("downloads", _columnsDownloads, _foreignKeysDownloads, _indicesDownloads)
				val _existingDownloads = readTableInfo(connection, "downloads")
				return if (!_infoDownloads.equals(_existingDownloads)) ValidationResult(false, "downloads(com.syrefen.downloader.Download).\n Expected:\n" + _infoDownloads + "\n Found:\n" + _existingDownloads) else ValidationResult(true, null)
			}

			6 -> 
			{
				// The maps branch checks six tables in creation order and stops at the first
				// mismatch.
				val _columnsOutdoorMap = LinkedHashMap<String, TableInfo.Column>()
				_columnsOutdoorMap.put("eventId", TableInfo.Column("eventId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
				_columnsOutdoorMap.put("style", TableInfo.Column("style", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))

				val _foreignKeysOutdoorMap = LinkedHashSet<TableInfo.ForeignKey>()
				val _indicesOutdoorMap = LinkedHashSet<TableInfo.Index>()

				val _infoOutdoorMap = TableInfo("outdoor_map", _columnsOutdoorMap, _foreignKeysOutdoorMap, _indicesOutdoorMap)
				val _existingOutdoorMap = readTableInfo(connection, "outdoor_map")
				if (!_infoOutdoorMap.equals(_existingOutdoorMap))
				{
					return ValidationResult(false, "outdoor_map(com.syrefen.maps.data.room.OutdoorMap).\n Expected:\n" + _infoOutdoorMap + "\n Found:\n" + _existingOutdoorMap)
				}

				val _columnsOutdoorMapPins = LinkedHashMap<String, TableInfo.Column>()
				_columnsOutdoorMapPins.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
				_columnsOutdoorMapPins.put("eventId", TableInfo.Column("eventId", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY))
				_columnsOutdoorMapPins.put("locale", TableInfo.Column("locale", "TEXT", true, 3, null, TableInfo.CREATED_FROM_ENTITY))
				// REAL here must match the REAL type in the outdoor_map_pins CREATE statement; an
				// INTEGER description would not compare equal.
				_columnsOutdoorMapPins.put("latitude", TableInfo.Column("latitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
				_columnsOutdoorMapPins.put("longitude", TableInfo.Column("longitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
				_columnsOutdoorMapPins.put("title", TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
				_columnsOutdoorMapPins.put("text", TableInfo.Column("text", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
				_columnsOutdoorMapPins.put("icon", TableInfo.Column("icon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
				_columnsOutdoorMapPins.put("color", TableInfo.Column("color", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))

				val _foreignKeysOutdoorMapPins = LinkedHashSet<TableInfo.ForeignKey>()
				val _indicesOutdoorMapPins = LinkedHashSet<TableInfo.Index>()

				val _infoOutdoorMapPins = TableInfo("outdoor_map_pins", _columnsOutdoorMapPins, _foreignKeysOutdoorMapPins, _indicesOutdoorMapPins)
				val _existingOutdoorMapPins = readTableInfo(connection, "outdoor_map_pins")
				if (!_infoOutdoorMapPins.equals(_existingOutdoorMapPins))
				{
					return ValidationResult(false, "outdoor_map_pins(com.syrefen.maps.data.room.OutdoorMapPin).\n Expected:\n" + _infoOutdoorMapPins + "\n Found:\n" + _existingOutdoorMapPins)
				}

				val _columnsIndoorMaps = LinkedHashMap<String, TableInfo.Column>()
				_columnsIndoorMaps.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
				_columnsIndoorMaps.put("eventId", TableInfo.Column("eventId", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY))
				_columnsIndoorMaps.put("locale", TableInfo.Column("locale", "TEXT", true, 3, null, TableInfo.CREATED_FROM_ENTITY))
				_columnsIndoorMaps.put("mapId", TableInfo.Column("mapId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
				_columnsIndoorMaps.put("name", TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))

				val _foreignKeysIndoorMaps = LinkedHashSet<TableInfo.ForeignKey>()
				val _indicesIndoorMaps = LinkedHashSet<TableInfo.Index>()

				val _infoIndoorMaps = TableInfo("indoor_maps", _columnsIndoorMaps, _foreignKeysIndoorMaps, _indicesIndoorMaps)
				val _existingIndoorMaps = readTableInfo(connection, "indoor_maps")
				if (!_infoIndoorMaps.equals(_existingIndoorMaps))
				{
					return ValidationResult(false, "indoor_maps(com.syrefen.maps.data.room.IndoorMap).\n Expected:\n" + _infoIndoorMaps + "\n Found:\n" + _existingIndoorMaps)
				}

				val _columnsIndoorMapsInfo = LinkedHashMap<String, TableInfo.Column>()
				_columnsIndoorMapsInfo.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
				_columnsIndoorMapsInfo.put("eventId", TableInfo.Column("eventId", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY))
				_columnsIndoorMapsInfo.put("locale", TableInfo.Column("locale", "TEXT", true, 3, null, TableInfo.CREATED_FROM_ENTITY))
				_columnsIndoorMapsInfo.put("image", TableInfo.Column("image", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
				_columnsIndoorMapsInfo.put("width", TableInfo.Column("width", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
				_columnsIndoorMapsInfo.put("height", TableInfo.Column("height", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))

				val _foreignKeysIndoorMapsInfo = LinkedHashSet<TableInfo.ForeignKey>()
				val _indicesIndoorMapsInfo = LinkedHashSet<TableInfo.Index>()

				val _infoIndoorMapsInfo = TableInfo("indoor_maps_info", _columnsIndoorMapsInfo, _foreignKeysIndoorMapsInfo, _indicesIndoorMapsInfo)
				val _existingIndoorMapsInfo = readTableInfo(connection, "indoor_maps_info")
				if (!_infoIndoorMapsInfo.equals(_existingIndoorMapsInfo))
				{
					return ValidationResult(false, "indoor_maps_info(com.syrefen.maps.data.room.IndoorMapInfo).\n Expected:\n" + _infoIndoorMapsInfo + "\n Found:\n" + _existingIndoorMapsInfo)
				}

				val _columnsIndoorMapPins = LinkedHashMap<String, TableInfo.Column>()
				_columnsIndoorMapPins.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
				_columnsIndoorMapPins.put("eventId", TableInfo.Column("eventId", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY))
				_columnsIndoorMapPins.put("locale", TableInfo.Column("locale", "TEXT", true, 3, null, TableInfo.CREATED_FROM_ENTITY))
				_columnsIndoorMapPins.put("mapId", TableInfo.Column("mapId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
				_columnsIndoorMapPins.put("x", TableInfo.Column("x", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
				_columnsIndoorMapPins.put("y", TableInfo.Column("y", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
				_columnsIndoorMapPins.put("title", TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
				_columnsIndoorMapPins.put("text", TableInfo.Column("text", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
				_columnsIndoorMapPins.put("icon", TableInfo.Column("icon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
				_columnsIndoorMapPins.put("color", TableInfo.Column("color", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))

				val _foreignKeysIndoorMapPins = LinkedHashSet<TableInfo.ForeignKey>()
				val _indicesIndoorMapPins = LinkedHashSet<TableInfo.Index>()

				val _infoIndoorMapPins = TableInfo("indoor_map_pins", _columnsIndoorMapPins, _foreignKeysIndoorMapPins, _indicesIndoorMapPins)
				val _existingIndoorMapPins = readTableInfo(connection, "indoor_map_pins")
				if (!_infoIndoorMapPins.equals(_existingIndoorMapPins))
				{
					return ValidationResult(false, "indoor_map_pins(com.syrefen.maps.data.room.IndoorMapPin).\n Expected:\n" + _infoIndoorMapPins + "\n Found:\n" + _existingIndoorMapPins)
				}

				val _columnsIndoorMapPinRelations = LinkedHashMap<String, TableInfo.Column>()
				_columnsIndoorMapPinRelations.put("eventId", TableInfo.Column("eventId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
				// pinId gets key position 3 and mapId position 2 even though pinId is put first.
				// The positions, not the insertion order, describe PRIMARY KEY(`eventId`, `mapId`,
				// `pinId`).
				_columnsIndoorMapPinRelations.put("pinId", TableInfo.Column("pinId", "INTEGER", true, 3, null, TableInfo.CREATED_FROM_ENTITY))
				_columnsIndoorMapPinRelations.put("mapId", TableInfo.Column("mapId", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY))

				val _foreignKeysIndoorMapPinRelations = LinkedHashSet<TableInfo.ForeignKey>()
				val _indicesIndoorMapPinRelations = LinkedHashSet<TableInfo.Index>()

				val _infoIndoorMapPinRelations = TableInfo("indoor_map_pin_relations", _columnsIndoorMapPinRelations, _foreignKeysIndoorMapPinRelations, _indicesIndoorMapPinRelations)
				val _existingIndoorMapPinRelations = readTableInfo(connection, "indoor_map_pin_relations")
				return if (!_infoIndoorMapPinRelations.equals(_existingIndoorMapPinRelations)) ValidationResult(false, "indoor_map_pin_relations(com.syrefen.maps.data.room.IndoorMapPinRelation).\n Expected:\n" + _infoIndoorMapPinRelations + "\n Found:\n" + _existingIndoorMapPinRelations) else ValidationResult(true, null)
			}

			7 -> 
			{
				val _columnsMediaPositions = LinkedHashMap<String, TableInfo.Column>()
				// media_positions is described with eventId and mediaUrl as key positions 1 and 2
				// and a required position.
				_columnsMediaPositions.put("eventId", TableInfo.Column("eventId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
				_columnsMediaPositions.put("mediaUrl", TableInfo.Column("mediaUrl", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY))
				_columnsMediaPositions.put("position", TableInfo.Column("position", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))

				val _foreignKeysMediaPositions = LinkedHashSet<TableInfo.ForeignKey>()
				val _indicesMediaPositions = LinkedHashSet<TableInfo.Index>()

				val _infoMediaPositions = TableInfo("media_positions", _columnsMediaPositions, _foreignKeysMediaPositions, _indicesMediaPositions)
				val _existingMediaPositions = readTableInfo(connection, "media_positions")
				return if (!_infoMediaPositions.equals(_existingMediaPositions)) ValidationResult(false, "media_positions(com.syrefen.mediaviewer.db.MediaPosition).\n Expected:\n" + _infoMediaPositions + "\n Found:\n" + _existingMediaPositions) else ValidationResult(true, null)
			}

			8 -> 
			{
				// Delegates to validateMeetingsSchema and returns its result unchanged.
				return validateMeetingsSchema(connection)
			}

			9 -> 
			{
				// Delegates to validateEventsSchema and returns its result unchanged.
				return validateEventsSchema(connection)
			}

			10 -> 
			{
				val _columnsNotifications = LinkedHashMap<String, TableInfo.Column>()
				// notifications is keyed by the text id, and component_id is required.
				_columnsNotifications.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
				_columnsNotifications.put("component_id", TableInfo.Column("component_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))

				val _foreignKeysNotifications = LinkedHashSet<TableInfo.ForeignKey>()
				val _indicesNotifications = LinkedHashSet<TableInfo.Index>()

				val _infoNotifications = TableInfo("notifications", _columnsNotifications, _foreignKeysNotifications, _indicesNotifications)
				val _existingNotifications = readTableInfo(connection, "notifications")
				return if (!_infoNotifications.equals(_existingNotifications)) ValidationResult(false, "notifications(com.syrefen.notifications.data.Notification).\n Expected:\n" + _infoNotifications + "\n Found:\n" + _existingNotifications) else ValidationResult(true, null)
			}

			else -> 
			{
				// The else arm validates the six profile tables, serving variant 11 and any value
				// not listed above.
				val _columnsProfiles = LinkedHashMap<String, TableInfo.Column>()
				_columnsProfiles.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
				_columnsProfiles.put("externalId", TableInfo.Column("externalId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
				_columnsProfiles.put("eventId", TableInfo.Column("eventId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
				_columnsProfiles.put("personalInfo", TableInfo.Column("personalInfo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
				_columnsProfiles.put("personalInfoRichText", TableInfo.Column("personalInfoRichText", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
				// groups is required text, while personalInfo, personalInfoRichText and
				// chatPassword are nullable, mirroring the profiles CREATE statement.
				_columnsProfiles.put("groups", TableInfo.Column("groups", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
				_columnsProfiles.put("chatPassword", TableInfo.Column("chatPassword", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
				_columnsProfiles.put("isOrganizer", TableInfo.Column("isOrganizer", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))

				val _foreignKeysProfiles = LinkedHashSet<TableInfo.ForeignKey>()
				val _indicesProfiles = LinkedHashSet<TableInfo.Index>()

				val _infoProfiles = TableInfo("profiles", _columnsProfiles, _foreignKeysProfiles, _indicesProfiles)
				val _existingProfiles = readTableInfo(connection, "profiles")
				if (!_infoProfiles.equals(_existingProfiles))
				{
					return ValidationResult(false, "profiles(com.syrefen.profile.data.Profile).\n Expected:\n" + _infoProfiles + "\n Found:\n" + _existingProfiles)
				}

				val _columnsProfileTextValues = LinkedHashMap<String, TableInfo.Column>()
				_columnsProfileTextValues.put("profileId", TableInfo.Column("profileId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
				_columnsProfileTextValues.put("fieldId", TableInfo.Column("fieldId", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY))
				_columnsProfileTextValues.put("type", TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
				_columnsProfileTextValues.put("value", TableInfo.Column("value", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
				_columnsProfileTextValues.put("hiddenByUser", TableInfo.Column("hiddenByUser", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))

				val _foreignKeysProfileTextValues = LinkedHashSet<TableInfo.ForeignKey>()
				val _indicesProfileTextValues = LinkedHashSet<TableInfo.Index>()

				val _infoProfileTextValues = TableInfo("profileTextValues", _columnsProfileTextValues, _foreignKeysProfileTextValues, _indicesProfileTextValues)
				val _existingProfileTextValues = readTableInfo(connection, "profileTextValues")
				if (!_infoProfileTextValues.equals(_existingProfileTextValues))
				{
					return ValidationResult(false, "profileTextValues(com.syrefen.profile.data.ProfileTextValue).\n Expected:\n" + _infoProfileTextValues + "\n Found:\n" + _existingProfileTextValues)
				}

				val _columnsProfileNotificationsSettings = LinkedHashMap<String, TableInfo.Column>()
				_columnsProfileNotificationsSettings.put("eventId", TableInfo.Column("eventId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
				_columnsProfileNotificationsSettings.put("profileId", TableInfo.Column("profileId", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY))
				_columnsProfileNotificationsSettings.put("sms", TableInfo.Column("sms", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
				_columnsProfileNotificationsSettings.put("email", TableInfo.Column("email", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
				_columnsProfileNotificationsSettings.put("push", TableInfo.Column("push", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))

				val _foreignKeysProfileNotificationsSettings = LinkedHashSet<TableInfo.ForeignKey>()
				val _indicesProfileNotificationsSettings = LinkedHashSet<TableInfo.Index>()

				// This table name keeps its leading capital P here, in createAllTables and in
				// dropAllTables, and readTableInfo is given the same spelling.
				val _infoProfileNotificationsSettings = TableInfo("ProfileNotificationsSettings", _columnsProfileNotificationsSettings, _foreignKeysProfileNotificationsSettings, _indicesProfileNotificationsSettings)
				val _existingProfileNotificationsSettings = readTableInfo(connection, "ProfileNotificationsSettings")
				if (!_infoProfileNotificationsSettings.equals(_existingProfileNotificationsSettings))
				{
					return ValidationResult(false, "ProfileNotificationsSettings(com.syrefen.profile.data.ProfileNotificationsSettings).\n Expected:\n" + _infoProfileNotificationsSettings + "\n Found:\n" + _existingProfileNotificationsSettings)
				}

				val _columnsProfileRoles = LinkedHashMap<String, TableInfo.Column>()
				_columnsProfileRoles.put("profileId", TableInfo.Column("profileId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
				_columnsProfileRoles.put("groupId", TableInfo.Column("groupId", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY))
				_columnsProfileRoles.put("roleId", TableInfo.Column("roleId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))

				val _foreignKeysProfileRoles = LinkedHashSet<TableInfo.ForeignKey>()
				// This description mirrors the profileRoles foreign key: the referenced table
				// profiles, CASCADE on delete, NO ACTION on update, and profileId pointing at id.
				_foreignKeysProfileRoles.add(TableInfo.ForeignKey("profiles", "CASCADE", "NO ACTION", listOf("profileId"), listOf("id")))

				val _indicesProfileRoles = LinkedHashSet<TableInfo.Index>()
				val _infoProfileRoles = TableInfo("profileRoles", _columnsProfileRoles, _foreignKeysProfileRoles, _indicesProfileRoles)
				val _existingProfileRoles = readTableInfo(connection, "profileRoles")
				if (!_infoProfileRoles.equals(_existingProfileRoles))
				{
					return ValidationResult(false, "profileRoles(com.syrefen.profile.data.ProfileRole).\n Expected:\n" + _infoProfileRoles + "\n Found:\n" + _existingProfileRoles)
				}

				val _columnsProfileFields = LinkedHashMap<String, TableInfo.Column>()
				// profileFields uses a text id plus eventId and locale as its key, with groupId
				// stored as plain required text.
				_columnsProfileFields.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
				_columnsProfileFields.put("eventId", TableInfo.Column("eventId", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY))
				_columnsProfileFields.put("locale", TableInfo.Column("locale", "TEXT", true, 3, null, TableInfo.CREATED_FROM_ENTITY))
				_columnsProfileFields.put("groupId", TableInfo.Column("groupId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
				_columnsProfileFields.put("type", TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
				_columnsProfileFields.put("label", TableInfo.Column("label", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
				_columnsProfileFields.put("hint", TableInfo.Column("hint", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
				_columnsProfileFields.put("canBeHidden", TableInfo.Column("canBeHidden", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
				_columnsProfileFields.put("canBeHiddenHint", TableInfo.Column("canBeHiddenHint", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
				_columnsProfileFields.put("readOnly", TableInfo.Column("readOnly", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
				_columnsProfileFields.put("searchable", TableInfo.Column("searchable", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
				_columnsProfileFields.put("position", TableInfo.Column("position", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))

				val _foreignKeysProfileFields = LinkedHashSet<TableInfo.ForeignKey>()
				val _indicesProfileFields = LinkedHashSet<TableInfo.Index>()

				val _infoProfileFields = TableInfo("profileFields", _columnsProfileFields, _foreignKeysProfileFields, _indicesProfileFields)
				val _existingProfileFields = readTableInfo(connection, "profileFields")
				if (!_infoProfileFields.equals(_existingProfileFields))
				{
					return ValidationResult(false, "profileFields(com.syrefen.profile.data.ProfileField).\n Expected:\n" + _infoProfileFields + "\n Found:\n" + _existingProfileFields)
				}

				val _columnsProfileFieldGroups = LinkedHashMap<String, TableInfo.Column>()
				_columnsProfileFieldGroups.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
				_columnsProfileFieldGroups.put("eventId", TableInfo.Column("eventId", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY))
				_columnsProfileFieldGroups.put("locale", TableInfo.Column("locale", "TEXT", true, 3, null, TableInfo.CREATED_FROM_ENTITY))
				_columnsProfileFieldGroups.put("title", TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
				_columnsProfileFieldGroups.put("icon", TableInfo.Column("icon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
				_columnsProfileFieldGroups.put("position", TableInfo.Column("position", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))

				val _foreignKeysProfileFieldGroups = LinkedHashSet<TableInfo.ForeignKey>()
				val _indicesProfileFieldGroups = LinkedHashSet<TableInfo.Index>()

				val _infoProfileFieldGroups = TableInfo("profileFieldGroups", _columnsProfileFieldGroups, _foreignKeysProfileFieldGroups, _indicesProfileFieldGroups)
				val _existingProfileFieldGroups = readTableInfo(connection, "profileFieldGroups")
				// The last profile table decides the overall result once the first five have
				// matched.
				return if (!_infoProfileFieldGroups.equals(_existingProfileFieldGroups)) ValidationResult(false, "profileFieldGroups(com.syrefen.profile.data.ProfileFieldGroup).\n Expected:\n" + _infoProfileFieldGroups + "\n Found:\n" + _existingProfileFieldGroups) else ValidationResult(true, null)
			}
		}
	}
}
