/*
 * Implements EventsDao against the RoomDatabase with hand-built statements. Reads prepare a
 * statement inside performSuspending in read-only mode, bind parameters, and let readEvents turn
 * each row into an Event. Writes run in a transaction, inserting through insertionAdapter or
 * stepping a plain delete. Each prepared statement is closed in a finally block, even when binding
 * or reading throws.
 */
package com.syrefen.multievent.data

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.syrefen.Theme
import java.util.Date

class EventsDao_Impl(private val database: RoomDatabase) : EventsDao() {

  private val insertionAdapter = object : EntityInsertAdapter<Event>() {
    // nullif(?, 0) turns an id of 0 into NULL, which makes SQLite assign the next row id. Event(id
    // = 0) therefore gets a new row, while Event(id = 5) replaces stored row 5 because of INSERT
    // OR REPLACE.
    override fun createQuery(): String =
      "INSERT OR REPLACE INTO `events` (`id`,`uuid`,`event_id`,`event_public_id`,`title`,`place`,`description`,`status`,`start_date`,`end_date`,`theme`,`color`,`icon_url`,`background_url`,`thumbnail_url`,`registration_link`,`open_button_title`,`register_button_title`,`registration_state`,`ready_state`,`hidden`,`hide_date`,`background_dominant_color`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

    override fun bind(statement: SQLiteStatement, entity: Event) {
      // These helpers bind SQL NULL for null values and the value otherwise; positions follow the
      // column order in createQuery.
      fun text(index: Int, value: String?) = if (value == null) statement.bindNull(index) else statement.bindText(index, value)
      fun long(index: Int, value: Long?) = if (value == null) statement.bindNull(index) else statement.bindLong(index, value)
      statement.bindLong(1, entity.id.toLong())
      statement.bindText(2, entity.uuid)
      long(3, entity.eventId)
      text(4, entity.eventPublicId)
      text(5, entity.title)
      text(6, entity.place)
      text(7, entity.description)
      text(8, entity.status)
      // Dates are stored as epoch milliseconds from Date.time and are read back with Date(Long).
      long(9, entity.startDate?.time)
      long(10, entity.endDate?.time)
      // Enums are written as constant names, matching the valueOf calls in readEvents.
      statement.bindText(11, entity.theme.name)
      long(12, entity.color?.toLong())
      text(13, entity.iconUrl)
      text(14, entity.backgroundUrl)
      text(15, entity.thumbnailUrl)
      text(16, entity.registrationLink)
      text(17, entity.openButtonTitle)
      text(18, entity.registerButtonTitle)
      statement.bindText(19, entity.registrationState.name)
      statement.bindText(20, entity.readyState.name)
      // Booleans become 1 or 0; readEvents treats any nonzero value as true.
      statement.bindLong(21, if (entity.hidden) 1L else 0L)
      statement.bindLong(22, if (entity.hideDate) 1L else 0L)
      long(23, entity.backgroundDominantColor?.toLong())
    }
  }

  override suspend fun findByUuids(uuids: HashSet<String>): List<Event> {
    // Builds one placeholder per uuid, so a set of three gives in(?,?,?) and the loop below must
    // bind exactly uuids.size positions.
    val sql = buildString {
      append("select * from events where uuid in(")
      appendPlaceholders(this, uuids.size)
      append(")")
    }

    // The flags ask for a read-only connection without a transaction; the write methods pass the
    // opposite pair.
    return performSuspending(database, true, false) { connection ->
      val statement = connection.prepare(sql)
      try {
        // SQLite parameters start at 1, and the set's iteration order does not matter for an IN
        // list.
        var index = 1

        for (uuid in uuids) {
          statement.bindText(index, uuid)
          index++
        }
        readEvents(statement)
      } finally {
        statement.close()
      }
    }
  }

  override suspend fun findAll(): List<Event> {
    val sql = "select * from events"

    return performSuspending(database, true, false) { connection ->
      val statement = connection.prepare(sql)
      try {
        readEvents(statement)
      } finally {
        statement.close()
      }
    }
  }

  override suspend fun findById(id: Long): Event? {
    val sql = "select * from events where event_id = ?"

    return performSuspending(database, true, false) { connection ->
      val statement = connection.prepare(sql)
      try {
        statement.bindLong(1, id)
        // The schema puts no unique constraint on event_id, so when rows share one the first row
        // stepped is returned; no match gives null.
        readEvents(statement).firstOrNull()
      } finally {
        statement.close()
      }
    }
  }

  override suspend fun findByTitle(title: String): List<Event> {
    val sql = "select * from events where title like ?"

    return performSuspending(database, true, false) { connection ->
      val statement = connection.prepare(sql)
      try {
        // The title is bound unchanged as a LIKE pattern, so any wildcards come from the caller.
        statement.bindText(1, title)
        readEvents(statement)
      } finally {
        statement.close()
      }
    }
  }

  // Runs the base implementation inside a single transaction
  override suspend fun replaceEvents(events: Collection<Event>) {
    // Delete and insert commit together, so if insertAll throws the deletion is rolled back and
    // the old rows remain.
    performInTransactionSuspending(database) {
      super.replaceEvents(events)
    }
  }

  override suspend fun insertAll(events: Collection<Event>) {
    performSuspending(database, false, true) { connection ->
      insertionAdapter.insert(connection, events)
    }
  }

  override suspend fun deleteAll() {
    val sql = "delete from events"

    performSuspending(database, false, true) { connection ->
      val statement = connection.prepare(sql)
      try {
        statement.step()
      } finally {
        statement.close()
      }
    }
  }

  /**
   * Steps through every result row, looking up column positions by name with
   * getColumnIndexOrThrow, which throws if a column is absent from the result.
   */
  private fun readEvents(statement: SQLiteStatement): List<Event> {
    fun index(name: String) = getColumnIndexOrThrow(statement, name)
    fun text(name: String) = index(name).let { if (statement.isNull(it)) null else statement.getText(it) }
    fun long(name: String) = index(name).let { if (statement.isNull(it)) null else statement.getLong(it) }

    val events = mutableListOf<Event>()
    while (statement.step()) {
      // Non-null columns are read directly, and id is narrowed from Long to Int. An enum column
      // holding a name with no matching constant makes valueOf throw.
      events.add(
        Event(
          id = statement.getLong(index("id")).toInt(),
          uuid = statement.getText(index("uuid")),
          eventId = long("event_id"),
          eventPublicId = text("event_public_id"),
          title = text("title"),
          place = text("place"),
          description = text("description"),
          status = text("status"),
          startDate = long("start_date")?.let { Date(it) },
          endDate = long("end_date")?.let { Date(it) },
          theme = Theme.valueOf(statement.getText(index("theme"))),
          color = long("color")?.toInt(),
          iconUrl = text("icon_url"),
          backgroundUrl = text("background_url"),
          thumbnailUrl = text("thumbnail_url"),
          registrationLink = text("registration_link"),
          openButtonTitle = text("open_button_title"),
          registerButtonTitle = text("register_button_title"),
          registrationState = Event.RegistrationState.valueOf(statement.getText(index("registration_state"))),
          readyState = Event.ReadyState.valueOf(statement.getText(index("ready_state"))),
          hidden = statement.getLong(index("hidden")) != 0L,
          hideDate = statement.getLong(index("hide_date")) != 0L,
          backgroundDominantColor = long("background_dominant_color")?.toInt()
        )
      )
    }
    return events
  }

}
