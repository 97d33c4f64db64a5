/*
 * Maps an integer kind to one fixed SQL statement over event versions, attendee details and
 * values, chat rooms, messages, users and indoor maps, each filled from one Long id and one String
 * key. An instance is used as a function. For most kinds, invoke takes a SQLiteConnection, then
 * prepares, binds, steps and closes a statement and returns a mapped row, a list, a Boolean, a
 * Long or Unit. For kinds 20 to 25 it takes a SQLDelight AndroidStatement and only binds it.
 * Event, attendee and map queries bind id then key. Room queries bind key as the room id and id as
 * the profile or attendee id. The three fields are read-only, so the same instance gives the same
 * statement and bindings each time it is invoked.
 */
package app.chats.db

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import app.attendees.DelegateStub
import app.cash.sqldelight.driver.android.AndroidStatement
import app.util.Attendee2
import app.util.AttendeeName
import app.util.AttendeeProfile
import app.util.AttendeeRecord
import app.util.Visibility
import com.syrefen.attendees.data.AttendeeRole
import com.syrefen.attendees.data.FieldValue
import com.syrefen.chats.data.ChatRoom
import com.syrefen.chats.data.ChatSettingsDao_Impl
import com.syrefen.chats.data.ChatUser
import com.syrefen.chats.data.LastUnreadMessageInfo
import com.syrefen.maps.data.room.IndoorMap2
import com.syrefen.maps.data.room.IndoorMapInfo
import com.syrefen.service.DateConverter

/**
 * Query bodies for the event, attendee, chat and indoor map tables that take one id and one
 * string parameter; [kind] selects which query runs.
 */
class DatabaseQuery(
    @JvmField val id: Long,
    @JvmField val key: String,
    @JvmField val kind: Int,
) : (Any?) -> Any? {

    constructor(id: Long, key: String, source: Any?, kind: Int) : this(id, key, kind)

    /**
     * Same fields as the primary constructor, with the key passed first; the argument order must
     * match the caller's, since id and key have different types but are easy to swap when reading.
     */
    constructor(key: String, id: Long, kind: Int) : this(id, key, kind)

    // Reads the notification settings of a chat room
    constructor(key: String, id: Long, dao: ChatSettingsDao_Impl) : this(id, key, 17)

    /**
     * Used by kind 28. It returns every indoor_maps row for the event id and the locale in key, so
     * an event with no maps in that locale yields an empty list, not null.
     */
    private fun loadIndoorMaps(receiver: Any?): Any? {
        val connection = receiver as SQLiteConnection
        // Placeholder one is the event id and placeholder two is the locale. The binds below use
        // one-based indexes, as SQLiteStatement requires.
        val statement = connection.prepare("\n    SELECT *\n    FROM indoor_maps\n    WHERE eventId = ?\n    AND locale = ? \n    ")
        try {
            statement.bindLong(1, id)
            statement.bindText(2, key)
            // Column positions are looked up by name before stepping, because the query uses
            // SELECT *. A renamed or missing column throws here even when no row matches.
            val idIndex = getColumnIndexOrThrow(statement, "id")
            val eventIdIndex = getColumnIndexOrThrow(statement, "eventId")
            val localeIndex = getColumnIndexOrThrow(statement, "locale")
            val mapIdIndex = getColumnIndexOrThrow(statement, "mapId")
            val nameIndex = getColumnIndexOrThrow(statement, "name")
            val list = ArrayList<IndoorMap2>()
            // step returns true once per result row and false when rows run out, so the loop
            // collects all rows in the order SQLite returns them. There is no ORDER BY.
            while (statement.step()) {
                list.add(
                    IndoorMap2(
                        id = statement.getLong(idIndex),
                        locale = statement.getText(localeIndex),
                        name = if (statement.isNull(nameIndex)) null else statement.getText(nameIndex),
                        eventId = statement.getLong(eventIdIndex),
                        mapId = statement.getLong(mapIdIndex)
                    )
                )
            }
            // The list is built fresh on each call and is not shared with the caller's other
            // results.
            return list
        } finally {
            // Closing in finally releases the statement whether the loop finishes, a column lookup
            // throws, or a row fails to map.
            statement.close()
        }
    }

    /**
     * The receiver is cast to the type the chosen kind expects. Passing a SQLiteConnection for
     * kinds 20 to 25, or an AndroidStatement for any other kind, fails with a ClassCastException
     * before any SQL runs.
     */
    override fun invoke(receiver: Any?): Any? {
        // Any kind outside 0 to 28 falls through to the else branch, which deletes indoor maps. An
        // out-of-range kind therefore runs that delete rather than failing.
        when (kind) {
            0 -> {
                val connection = receiver as SQLiteConnection
                // Reads the stored version for the event id and the content locale in key.
                val statement = connection.prepare("\n    SELECT version\n    FROM event_version\n    WHERE eventId = ?\n    AND contentLocale = ?;\n    ")
                try {
                    statement.bindLong(1, id)
                    statement.bindText(2, key)
                    // No matching row returns null without calling DateConverter.normalize.
                    if (!statement.step()) {
                        return null
                    }
                    // A row whose version column is SQL NULL passes a null Long on to
                    // DateConverter.normalize. A stored value passes through as a Long.
                    val version = if (statement.isNull(0)) null else statement.getLong(0)
                    return DateConverter.normalize(version)
                } finally {
                    statement.close()
                }
            }
            1 -> {
                val connection = receiver as SQLiteConnection
                // Removes the version row or rows for the event id and content locale, so a later
                // kind 0 call for the same pair returns null.
                val statement = connection.prepare("\n    DELETE\n    FROM event_version\n    WHERE eventId = ?\n    AND contentLocale = ?\n    ")
                try {
                    statement.bindLong(1, id)
                    statement.bindText(2, key)
                    // For DELETE and UPDATE statements, a single step executes the change. The
                    // returned Boolean is not needed because no rows come back.
                    statement.step()
                } finally {
                    statement.close()
                }
                // Write kinds return Unit so that every branch yields a value of the declared Any?
                // type.
                return Unit
            }
            2 -> {
                val connection = receiver as SQLiteConnection
                // Selects the attendee row whose id and locale match. Kind 6 runs the same query
                // with an extra hidden = 0 filter.
                val statement = connection.prepare("\n    SELECT * \n    FROM attendee_details \n    WHERE id = ?\n    AND locale = ?\n    ")
                try {
                    statement.bindLong(1, id)
                    statement.bindText(2, key)
                    // All fifteen column indexes are resolved before stepping, so a schema without
                    // any of these names throws even when the attendee is absent.
                    val idIndex = getColumnIndexOrThrow(statement, "id")
                    val eventIdIndex = getColumnIndexOrThrow(statement, "eventId")
                    val localeIndex = getColumnIndexOrThrow(statement, "locale")
                    val firstNameIndex = getColumnIndexOrThrow(statement, "firstName")
                    val lastNameIndex = getColumnIndexOrThrow(statement, "lastName")
                    val companyIndex = getColumnIndexOrThrow(statement, "company")
                    val positionIndex = getColumnIndexOrThrow(statement, "position")
                    val thumbnailIndex = getColumnIndexOrThrow(statement, "thumbnail")
                    val imageIndex = getColumnIndexOrThrow(statement, "image")
                    val originalImageIndex = getColumnIndexOrThrow(statement, "originalImage")
                    val authorizedIndex = getColumnIndexOrThrow(statement, "authorized")
                    val refusedIndex = getColumnIndexOrThrow(statement, "refused")
                    val organizerIndex = getColumnIndexOrThrow(statement, "organizer")
                    val hiddenIndex = getColumnIndexOrThrow(statement, "hidden")
                    val roleIndex = getColumnIndexOrThrow(statement, "role")
                    // No row for this attendee in this locale yields null, not an empty Attendee2.
                    if (!statement.step()) {
                        return null
                    }
                    // The role text is converted by DelegateStub.parseRole before the object is
                    // built. The role column is read with getText and is not checked for NULL
                    // first.
                    val role: AttendeeRole = DelegateStub.parseRole(statement.getText(roleIndex))
                    // Text columns that may be NULL map to null fields, while id, eventId and
                    // locale are read without a null check. Integer flags become Booleans by
                    // comparing with zero, so a stored 1 or 2 gives true and 0 gives false.
                    return Attendee2(
                        id = statement.getLong(idIndex),
                        eventId = statement.getLong(eventIdIndex),
                        locale = statement.getText(localeIndex),
                        firstName = if (statement.isNull(firstNameIndex)) null else statement.getText(firstNameIndex),
                        lastName = if (statement.isNull(lastNameIndex)) null else statement.getText(lastNameIndex),
                        company = if (statement.isNull(companyIndex)) null else statement.getText(companyIndex),
                        position = if (statement.isNull(positionIndex)) null else statement.getText(positionIndex),
                        thumbnail = if (statement.isNull(thumbnailIndex)) null else statement.getText(thumbnailIndex),
                        image = if (statement.isNull(imageIndex)) null else statement.getText(imageIndex),
                        originalImage = if (statement.isNull(originalImageIndex)) null else statement.getText(originalImageIndex),
                        authorized = statement.getLong(authorizedIndex).toInt() != 0,
                        refused = statement.getLong(refusedIndex).toInt() != 0,
                        organizer = statement.getLong(organizerIndex).toInt() != 0,
                        hidden = statement.getLong(hiddenIndex).toInt() != 0,
                        role = role,
                    )
                } finally {
                    statement.close()
                }
            }
            3 -> {
                val connection = receiver as SQLiteConnection
                // EXISTS wraps the lookup so the query returns exactly one row holding 1 or 0,
                // whether or not the attendee is present.
                val statement = connection.prepare("\n    SELECT EXISTS(\n      SELECT 1\n      FROM attendee_details\n      WHERE id = ?\n      AND locale = ?\n    )\n    ")
                try {
                    statement.bindLong(1, id)
                    statement.bindText(2, key)
                    // The false branch only guards the case where step produces no row. Normally
                    // the single EXISTS row decides the result, for example 1 gives true.
                    return if (statement.step()) statement.getLong(0).toInt() != 0 else false
                } finally {
                    statement.close()
                }
            }
            4 -> {
                val connection = receiver as SQLiteConnection
                // Reads only the refused and hidden flags, which is cheaper than loading the full
                // attendee row when just visibility is needed.
                val statement = connection.prepare("\n    SELECT\n      refused,\n      hidden\n    FROM attendee_details \n    WHERE id = ?\n    AND locale = ?\n    ")
                try {
                    statement.bindLong(1, id)
                    statement.bindText(2, key)
                    if (!statement.step()) {
                        return null
                    }
                    // Columns are read by position, so this must stay in step with the SELECT
                    // list: 0 is refused, 1 is hidden.
                    val refused = statement.getLong(0).toInt() != 0
                    val hidden = statement.getLong(1).toInt() != 0
                    return Visibility(refused, hidden)
                } finally {
                    statement.close()
                }
            }
            5 -> {
                val connection = receiver as SQLiteConnection
                // Selects six columns in a fixed order. The positional reads below rely on that
                // order: firstName 0, lastName 1, role 2, authorized 3, image 4, originalImage 5.
                val statement = connection.prepare("\n    SELECT\n      firstName,\n      lastName,\n      role,\n      authorized,\n      image,\n      originalImage\n    FROM attendee_details \n    WHERE id = ?\n    AND locale = ?\n    ")
                try {
                    statement.bindLong(1, id)
                    statement.bindText(2, key)
                    if (!statement.step()) {
                        return null
                    }
                    val firstName = if (statement.isNull(0)) null else statement.getText(0)
                    val lastName = if (statement.isNull(1)) null else statement.getText(1)
                    // Role is read at position 2 and parsed the same way as in kinds 2 and 6,
                    // without a NULL check.
                    val role: AttendeeRole = DelegateStub.parseRole(statement.getText(2))
                    val authorized = statement.getLong(3).toInt() != 0
                    val image = if (statement.isNull(4)) null else statement.getText(4)
                    val originalImage = if (statement.isNull(5)) null else statement.getText(5)
                    return AttendeeProfile(firstName, lastName, image, originalImage, authorized, role)
                } finally {
                    statement.close()
                }
            }
            6 -> {
                val connection = receiver as SQLiteConnection
                // Identical to kind 2 except that hidden = 0 excludes hidden attendees. A hidden
                // attendee therefore returns null here even though kind 2 would return it.
                val statement = connection.prepare("\n    SELECT * \n    FROM attendee_details \n    WHERE id = ?\n    AND locale = ?\n    AND hidden = 0\n    ")
                try {
                    statement.bindLong(1, id)
                    statement.bindText(2, key)
                    val idIndex = getColumnIndexOrThrow(statement, "id")
                    val eventIdIndex = getColumnIndexOrThrow(statement, "eventId")
                    val localeIndex = getColumnIndexOrThrow(statement, "locale")
                    val firstNameIndex = getColumnIndexOrThrow(statement, "firstName")
                    val lastNameIndex = getColumnIndexOrThrow(statement, "lastName")
                    val companyIndex = getColumnIndexOrThrow(statement, "company")
                    val positionIndex = getColumnIndexOrThrow(statement, "position")
                    val thumbnailIndex = getColumnIndexOrThrow(statement, "thumbnail")
                    val imageIndex = getColumnIndexOrThrow(statement, "image")
                    val originalImageIndex = getColumnIndexOrThrow(statement, "originalImage")
                    val authorizedIndex = getColumnIndexOrThrow(statement, "authorized")
                    val refusedIndex = getColumnIndexOrThrow(statement, "refused")
                    val organizerIndex = getColumnIndexOrThrow(statement, "organizer")
                    val hiddenIndex = getColumnIndexOrThrow(statement, "hidden")
                    val roleIndex = getColumnIndexOrThrow(statement, "role")
                    // Null covers both a missing attendee and a hidden one; the two cases cannot
                    // be told apart from the result.
                    if (!statement.step()) {
                        return null
                    }
                    val role: AttendeeRole = DelegateStub.parseRole(statement.getText(roleIndex))
                    return Attendee2(
                        id = statement.getLong(idIndex),
                        eventId = statement.getLong(eventIdIndex),
                        locale = statement.getText(localeIndex),
                        firstName = if (statement.isNull(firstNameIndex)) null else statement.getText(firstNameIndex),
                        lastName = if (statement.isNull(lastNameIndex)) null else statement.getText(lastNameIndex),
                        company = if (statement.isNull(companyIndex)) null else statement.getText(companyIndex),
                        position = if (statement.isNull(positionIndex)) null else statement.getText(positionIndex),
                        thumbnail = if (statement.isNull(thumbnailIndex)) null else statement.getText(thumbnailIndex),
                        image = if (statement.isNull(imageIndex)) null else statement.getText(imageIndex),
                        originalImage = if (statement.isNull(originalImageIndex)) null else statement.getText(originalImageIndex),
                        authorized = statement.getLong(authorizedIndex).toInt() != 0,
                        refused = statement.getLong(refusedIndex).toInt() != 0,
                        organizer = statement.getLong(organizerIndex).toInt() != 0,
                        hidden = statement.getLong(hiddenIndex).toInt() != 0,
                        role = role,
                    )
                } finally {
                    statement.close()
                }
            }
            7 -> {
                val connection = receiver as SQLiteConnection
                // Loads the name parts and thumbnail only. Each may be NULL and maps to a null
                // field of AttendeeRecord.
                val statement = connection.prepare("\n    SELECT\n      firstName,\n      lastName,\n      thumbnail\n    FROM attendee_details \n    WHERE id = ?\n    AND locale = ?\n    ")
                try {
                    statement.bindLong(1, id)
                    statement.bindText(2, key)
                    if (!statement.step()) {
                        return null
                    }
                    val firstName = if (statement.isNull(0)) null else statement.getText(0)
                    val lastName = if (statement.isNull(1)) null else statement.getText(1)
                    val thumbnail = if (statement.isNull(2)) null else statement.getText(2)
                    return AttendeeRecord(firstName, lastName, thumbnail)
                } finally {
                    statement.close()
                }
            }
            8 -> {
                val connection = receiver as SQLiteConnection
                // Loads only first and last name; a missing attendee returns null, while NULL name
                // columns return an AttendeeName holding nulls.
                val statement = connection.prepare("\n    SELECT\n      firstName,\n      lastName\n    FROM attendee_details \n    WHERE id = ?\n    AND locale = ?\n    ")
                try {
                    statement.bindLong(1, id)
                    statement.bindText(2, key)
                    if (!statement.step()) {
                        return null
                    }
                    val firstName = if (statement.isNull(0)) null else statement.getText(0)
                    val lastName = if (statement.isNull(1)) null else statement.getText(1)
                    return AttendeeName(firstName, lastName)
                } finally {
                    statement.close()
                }
            }
            9 -> {
                val connection = receiver as SQLiteConnection
                // Lists the custom field values of one attendee in the locale given by key. Here
                // id is the attendee id, not an event id.
                val statement = connection.prepare("\n    SELECT\n      fieldId,\n      type,\n      value\n    FROM attendee_values\n    WHERE attendeeId = ?\n    AND locale = ?\n    ")
                try {
                    statement.bindLong(1, id)
                    statement.bindText(2, key)
                    val list = ArrayList<FieldValue>()
                    while (statement.step()) {
                        // fieldId, type and value are read as text by position without NULL
                        // checks, so all three columns are expected to be non-null.
                        list.add(FieldValue(statement.getText(0), statement.getText(1), statement.getText(2)))
                    }
                    return list
                } finally {
                    statement.close()
                }
            }
            10 -> {
                val connection = receiver as SQLiteConnection
                // Finds the earliest message in the room that another attendee sent at or after
                // the room's lastSeenDate. For example, with lastSeenDate 100 and other attendees'
                // messages at 90, 100 and 150, the one at 100 is returned.
                val statement = connection.prepare("\n    SELECT \n      messages.id, \n      messages.createdDate\n    FROM messages\n    JOIN rooms ON messages.roomId = rooms.id\n    WHERE messages.roomId = ?\n    AND messages.attendeeId != ?\n    AND messages.createdDate >= rooms.lastSeenDate\n    AND rooms.profileId = ?\n    ORDER BY messages.createdDate ASC\n    LIMIT 1\n    ")
                try {
                    statement.bindText(1, key)
                    // The same id is bound twice. It excludes the user's own messages and also
                    // selects the room row that belongs to that profile.
                    statement.bindLong(2, id)
                    statement.bindLong(3, id)
                    // The message id is read as text and the created date as a Long. No unread
                    // message yields null.
                    return if (statement.step()) {
                        LastUnreadMessageInfo(statement.getText(0), statement.getLong(1))
                    } else {
                        null
                    }
                } finally {
                    statement.close()
                }
            }
            11 -> {
                val connection = receiver as SQLiteConnection
                // Reads the messages version stored for this profile and the room in key.
                val statement = connection.prepare("\n    SELECT version  \n    FROM messagesVersion \n    WHERE profileId = ?\n    AND roomId = ?\n    ")
                try {
                    statement.bindLong(1, id)
                    statement.bindText(2, key)
                    // Returns null when there is no row or when the stored version is SQL NULL, so
                    // the caller cannot tell these two cases apart.
                    return if (statement.step() && !statement.isNull(0)) statement.getLong(0) else null
                } finally {
                    statement.close()
                }
            }
            12 -> {
                val connection = receiver as SQLiteConnection
                // Adds one to the unread counter in SQL, so the read and the write happen in a
                // single statement. If no room matches this id and profile, nothing changes and no
                // error is raised.
                val statement = connection.prepare("\n    UPDATE rooms \n    SET unread = unread + 1 \n    WHERE id = ?\n    AND profileId = ?\n    ")
                try {
                    statement.bindText(1, key)
                    statement.bindLong(2, id)
                    // Runs the UPDATE; the number of rows changed is not reported back.
                    statement.step()
                } finally {
                    statement.close()
                }
                return Unit
            }
            13 -> {
                val connection = receiver as SQLiteConnection
                // True only when the room exists for this profile and its status column equals 1.
                // A missing room and a room with a different status both give false.
                val statement = connection.prepare("\n    SELECT EXISTS(\n      SELECT 1\n      FROM rooms\n      WHERE id = ?\n      AND profileId = ?\n      AND status = 1\n    )\n    ")
                try {
                    statement.bindText(1, key)
                    statement.bindLong(2, id)
                    return if (statement.step()) statement.getLong(0).toInt() != 0 else false
                } finally {
                    statement.close()
                }
            }
            14 -> {
                val connection = receiver as SQLiteConnection
                // Deletes the room row for this profile only. The same room id under a different
                // profileId is left in place.
                val statement = connection.prepare("\n    DELETE\n    FROM rooms\n    WHERE id = ?\n    AND profileId = ?\n    ")
                try {
                    statement.bindText(1, key)
                    statement.bindLong(2, id)
                    statement.step()
                } finally {
                    statement.close()
                }
                return Unit
            }
            15 -> {
                val connection = receiver as SQLiteConnection
                // The unread count is a placeholder rather than a literal in the SQL, so the binds
                // below must follow placeholder order: value, room id, profile id.
                val statement = connection.prepare("\n    UPDATE rooms\n    SET unread = ?\n    WHERE id = ?\n    AND profileId = ?\n    ")
                try {
                    // Binding 0 resets the room's unread counter, undoing the increments made by
                    // kind 12.
                    statement.bindLong(1, 0L)
                    statement.bindText(2, key)
                    statement.bindLong(3, id)
                    statement.step()
                } finally {
                    statement.close()
                }
                return Unit
            }
            16 -> {
                val connection = receiver as SQLiteConnection
                // Like kind 13 but without the status filter: true whenever a row for this room
                // and profile exists.
                val statement = connection.prepare("\n    SELECT EXISTS(\n      SELECT 1 \n      FROM rooms \n      WHERE id = ?\n      AND profileId = ?\n    )\n    ")
                try {
                    statement.bindText(1, key)
                    statement.bindLong(2, id)
                    return if (statement.step()) statement.getLong(0).toInt() != 0 else false
                } finally {
                    statement.close()
                }
            }
            17 -> {
                val connection = receiver as SQLiteConnection
                // Reads the stored notification setting of the room as an integer id. It is used
                // by the constructor that passes the chat settings DAO.
                val statement = connection.prepare("\n    SELECT notificationSettings \n    FROM rooms \n    WHERE id = ?\n    AND profileId = ?\n    ")
                try {
                    statement.bindText(1, key)
                    statement.bindLong(2, id)
                    var settings: ChatRoom.NotificationSettings? = null
                    if (statement.step()) {
                        // A missing row and a NULL column both leave settings as null. Otherwise
                        // the Long is narrowed to Int before the lookup.
                        val value = if (statement.isNull(0)) null else statement.getLong(0).toInt()
                        if (value != null) {
                            // The integer is resolved through ChatRoom.NotificationSettings.byId,
                            // so the stored number must be one of the ids that table knows.
                            settings = ChatRoom.NotificationSettings.byId[value]
                        }
                    }
                    return settings
                } finally {
                    statement.close()
                }
            }
            18 -> {
                val connection = receiver as SQLiteConnection
                // Selects the room members other than the given attendee. Without ORDER BY or
                // LIMIT, only the first row SQLite returns is used below.
                val statement = connection.prepare("\n    SELECT attendeeId\n    FROM roomUsers\n    WHERE roomId = ?\n    AND attendeeId != ?\n    ")
                try {
                    statement.bindText(1, key)
                    statement.bindLong(2, id)
                    // A room with no other member, or a NULL attendeeId, returns null. In a room
                    // with several other members, which one is returned is not fixed by the query.
                    return if (statement.step() && !statement.isNull(0)) statement.getLong(0) else null
                } finally {
                    statement.close()
                }
            }
            19 -> {
                val connection = receiver as SQLiteConnection
                // Joins users to room membership to get the first other member's id, name and
                // version in one query, limited to one row.
                val statement = connection.prepare("\n    SELECT\n      users.attendeeId,\n      users.name,\n      users.version\n    FROM users\n    JOIN roomUsers ON users.attendeeId = roomUsers.attendeeId\n    WHERE roomUsers.roomId = ?\n    AND users.attendeeId != ?\n    LIMIT 1\n    ")
                try {
                    statement.bindText(1, key)
                    statement.bindLong(2, id)
                    if (!statement.step()) {
                        return null
                    }
                    val attendeeId = statement.getLong(0)
                    // The name is read with getText and is not checked for NULL first, unlike the
                    // nullable name columns in the attendee queries.
                    val name = statement.getText(1)
                    val version = statement.getLong(2)
                    return ChatUser(attendeeId, version, name)
                } finally {
                    statement.close()
                }
            }
            // These kinds do not run a query. They fill an already-prepared SQLDelight statement
            // with the event id and locale, so the caller executes it.
            20, 21, 22, 23, 24, 25 -> {
                // Binds the event id and locale of a SQLDelight statement
                val statement = receiver as AndroidStatement
                // SQLDelight's AndroidStatement binders take zero-based indexes, so 0 and 1 here
                // fill the first and second placeholders.
                statement.bindLong(0, id)
                statement.bindString(1, key)
                return Unit
            }
            26 -> {
                val connection = receiver as SQLiteConnection
                // Removes the indoor map info rows for the event and locale in key, so a following
                // kind 27 call returns an empty list.
                val statement = connection.prepare("\n    DELETE\n    FROM indoor_maps_info\n    WHERE eventId = ?\n    AND locale = ?\n    ")
                try {
                    statement.bindLong(1, id)
                    statement.bindText(2, key)
                    statement.step()
                } finally {
                    statement.close()
                }
                return Unit
            }
            27 -> {
                val connection = receiver as SQLiteConnection
                // Loads all indoor map info rows for the event and locale, resolving columns by
                // name because of SELECT *.
                val statement = connection.prepare("\n    SELECT *\n    FROM indoor_maps_info\n    WHERE eventId = ?\n    AND locale = ?\n    ")
                try {
                    statement.bindLong(1, id)
                    statement.bindText(2, key)
                    val idIndex = getColumnIndexOrThrow(statement, "id")
                    val eventIdIndex = getColumnIndexOrThrow(statement, "eventId")
                    val localeIndex = getColumnIndexOrThrow(statement, "locale")
                    val imageIndex = getColumnIndexOrThrow(statement, "image")
                    val widthIndex = getColumnIndexOrThrow(statement, "width")
                    val heightIndex = getColumnIndexOrThrow(statement, "height")
                    val list = ArrayList<IndoorMapInfo>()
                    // Each row becomes one IndoorMapInfo. Width and height are stored as integers
                    // and narrowed to Int, and image is read as non-null text.
                    while (statement.step()) {
                        list.add(
                            IndoorMapInfo(
                                id = statement.getLong(idIndex),
                                locale = statement.getText(localeIndex),
                                eventId = statement.getLong(eventIdIndex),
                                image = statement.getText(imageIndex),
                                width = statement.getLong(widthIndex).toInt(),
                                height = statement.getLong(heightIndex).toInt(),
                            )
                        )
                    }
                    return list
                } finally {
                    statement.close()
                }
            }
            // Kind 28 delegates to loadIndoorMaps, which runs the indoor_maps query for the same
            // id and key.
            28 -> return loadIndoorMaps(receiver)
            else -> {
                // Reached for kind 29 and for any other kind not matched above. It deletes the
                // indoor_maps rows for the event and locale, which clears what kind 28 would list.
                val connection = receiver as SQLiteConnection
                val statement = connection.prepare("\n    DELETE\n    FROM indoor_maps\n    WHERE eventId = ?\n    AND locale = ?\n    ")
                try {
                    statement.bindLong(1, id)
                    statement.bindText(2, key)
                    statement.step()
                } finally {
                    statement.close()
                }
                return Unit
            }
        }
    }
}
