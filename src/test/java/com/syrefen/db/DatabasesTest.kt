/*
 * Exercises each of the app's databases through the code that reads and writes it. SQLDelight's
 * AppDatabase is used through its queries, the favorites repository and the schedule content
 * writer; the Room databases are used through their DAOs or repositories. Databases provided by
 * DatabaseModule or RoomDatabasesModule come from a separate Koin application per test, which
 * koinOf records so that closeKoin can close it after the test. The others are built in memory
 * from their generated instantiateImpl factory. Each test closes its database or driver at its
 * end.
 */
package com.syrefen.db

import androidx.room.Room
import app.cash.sqldelight.Transacter
import app.cash.sqldelight.db.QueryResult
import com.syrefen.api.content.entities.EventSettings
import com.syrefen.service.update.EventDataRequest
import com.syrefen.service.update.writer.ReplaceRowsTransaction
import com.syrefen.Theme
import androidx.room.util.performBlocking
import com.syrefen.attendees.data.db.AttendeesDatabase
import com.syrefen.auth.data.AuthDatabase
import com.syrefen.auth.data.RoomAuthHistoryRepository
import com.syrefen.data.QuestionCountEntity
import com.syrefen.data.QuestionDao
import com.syrefen.data.ScheduleDatabase
import com.syrefen.downloader.DownloadRecord
import com.syrefen.favorites.DefaultFavoritesRepository
import com.syrefen.downloader.DownloaderDatabase
import com.syrefen.mediaviewer.db.MediaPositionsRoomRepository
import com.syrefen.maps.data.OutdoorMapStyle
import com.syrefen.maps.data.room.IndoorMapInfo
import com.syrefen.maps.data.room.IndoorMapPin
import com.syrefen.maps.data.room.MapsDatabase
import com.syrefen.maps.data.room.OutdoorMapKey
import com.syrefen.mediaviewer.db.MediaViewerDatabase
import com.syrefen.multievent.data.Event
import com.syrefen.multievent.data.EventsDatabase
import com.syrefen.multievent.data.RoomEventsRepository
import com.syrefen.notifications.data.DefaultNotificationsRepository
import com.syrefen.notifications.data.NotificationsDatabase
import com.syrefen.service.DatabaseModule
import com.syrefen.service.RoomDatabasesModule
import com.syrefen.service.update.db.EventUpdaterDatabase
import eventdb.ApiData
import androidx.sqlite.execSQL
import database.AppDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import app.util.AttendeeRecord
import com.syrefen.attendees.data.db.instantiateImpl as attendeesImpl
import com.syrefen.auth.data.instantiateImpl as authImpl
import com.syrefen.downloader.instantiateImpl as downloaderImpl
import com.syrefen.maps.data.room.instantiateImpl as mapsImpl
import com.syrefen.meetings.data.MeetingsDatabase
import com.syrefen.meetings.data.MeetingsTimeSettings
import com.syrefen.meetings.data.instantiateImpl as meetingsImpl
import com.syrefen.profile.data.ProfileNotificationsSettings
import com.syrefen.profile.data.ProfilesDatabase
import com.syrefen.profile.data.instantiateImpl as profilesImpl
import com.syrefen.mediaviewer.db.instantiateImpl as mediaViewerImpl
import com.syrefen.notifications.data.instantiateImpl as notificationsImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.junit.After
import org.koin.core.KoinApplication
import org.koin.core.module.Module
import org.koin.dsl.koinApplication
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.Date
import java.util.EnumSet
import com.syrefen.schedule.SessionTabType

/**
 * Each database opens, creates its tables and keeps a row through the app's own queries and DAOs.
 */
@RunWith(RobolectricTestRunner::class)
class DatabasesTest {
  private val context = RuntimeEnvironment.getApplication()
  /**
   * Every Koin application koinOf starts, kept so each can be closed after its test.
   */
  private val apps = mutableListOf<KoinApplication>()

  // A module keeps its singletons until its Koin application is closed.
  private fun koinOf(module: Module) = koinApplication { androidContext(context); modules(module) }.also { apps += it }.koin

  /**
   * Closing the applications drops their module singletons, so no database opened in one test is
   * reused by the next.
   */
  @After
  fun closeKoin() = apps.forEach { it.close() }

  @Test
  fun appDatabaseSetsFavoritesThroughRepository() = runBlocking {
    val database = koinOf(DatabaseModule).get<AppDatabase>()
    val queries = database.favoriteQueries
    val repository = DefaultFavoritesRepository("device", queries)
    // Reads the raw row, including one flagged as deleted, so the test can tell removal from
    // flagging.
    fun entry(entityId: Long) = queries.findEntry(7, "device", entityId, FavoriteType.SESSION).executeAsOneOrNull()
    // IsFavoriteQuery maps its first column to a boolean; it is false for a flagged row even
    // though the row remains.
    fun isFavorite(entityId: Long) =
      IsFavoriteQuery(database.driver, 7, "device", entityId, FavoriteType.SESSION) { it.getBoolean(0)!! }.executeAsOne()

    // No row exists for event 7, device "device" and session 42, so setting it creates a local,
    // never-synced one.
    repository.setFavorite(7, FavoriteType.SESSION, 42, true)
    assertTrue(isFavorite(42))
    // An entry never synced is removed when unset.
    repository.setFavorite(7, FavoriteType.SESSION, 42, false)
    assertNull(entry(42))

    // A synced entry is only flagged, and setting it again revives the same row.
    queries.insertFavorite(7, "device", "server-1", 43, FavoriteType.SESSION, Date(1000))
    repository.setFavorite(7, FavoriteType.SESSION, 43, false)
    assertTrue(entry(43)!!.isDeleted)
    assertFalse(isFavorite(43))
    // The id is kept to prove that setting the favorite again updates the flagged row and does not
    // insert a new one.
    val id = entry(43)!!.id
    repository.setFavorite(7, FavoriteType.SESSION, 43, true)
    assertEquals(id, entry(43)!!.id)
    assertTrue(isFavorite(43))

    // The stream is read back by the numbers 7 and 5, and column index 1 holds its "Watch" text.
    database.sessionStreamsQueries.insertOrReplace(SessionStream(3, 7, 5, "Watch", null, true))
    assertEquals("Watch", SessionScopedQuery(database.driver, 7, 5) { it.getString(1)!! }.executeAsOne())

    // The schedule writer replaces the groups of one event only.
    database.sessionGroupQueries.insertOrReplace(SessionGroup(7, 1, 0))
    // The second identical insert must pass through insertOrReplace without error; deleteAll(7)
    // then has to clear every event-7 row while event 8's stays.
    database.sessionGroupQueries.insertOrReplace(SessionGroup(7, 1, 0))
    database.sessionGroupQueries.insertOrReplace(SessionGroup(8, 1, 2))
    database.sessionGroupQueries.deleteAll(7)
    // Raw SQL through the driver reads all rows regardless of event, so any leftover of event 7
    // would show. The mapper steps the cursor until next() is false, and the final 0 is the number
    // of bound parameters.
    val groups = database.driver.executeQuery(null, "SELECT eventId, sessionId, groupId FROM sessionGroup", { cursor ->
      QueryResult.Value(buildList { while (cursor.next().value) add(SessionGroup(cursor.getLong(0)!!, cursor.getLong(1)!!, cursor.getLong(2)!!)) })
    }, 0).value
    assertEquals(listOf(SessionGroup(8, 1, 2)), groups)
    database.driver.close()
  }

  @Test
  fun appDatabaseKeepsRowsOfScheduleWriter() {
    val database = koinOf(DatabaseModule).get<AppDatabase>()
    // Every row is event 7 in locale "en" with style REPORT; only the id and the advanced settings
    // vary.
    fun session(id: Long, settings: EnumSet<SessionAdvancedSettings>) =
      SessionRow(id, 7, "en", "S$id", Date(1), Date(1), Date(2), Date(2), null, null, null, null, SessionStyle.REPORT, settings)
    val request = EventDataRequest(7, "en", "", "en", Date(1), EventSettings(7, EventSettings.Branding(), EventSettings.Settings()), false)
    // The event content writer replaces the event's rows of one table, as BuildSessionsOperation hands them on.
    fun replace(queries: Transacter, rows: List<Any>, table: Int) = queries.transaction { ReplaceRowsTransaction(queries, ArrayList(rows), request, table)(this) }
    val questionsOnly = EnumSet.of(SessionAdvancedSettings.QUESTIONS, SessionAdvancedSettings.ADVANCED_SETTINGS_ENABLED)
    // The last argument picks the table: 1 is used with sessionQueries here, 0 with
    // locationQueries below. Session 1 has no advanced settings and reads back every tab, while
    // session 2 reads back only Info and Questions.
    replace(database.sessionQueries, listOf(session(1, EnumSet.noneOf(SessionAdvancedSettings::class.java)), session(2, questionsOnly)), 1)
    // The session details header reads back the tabs that the written settings give.
    fun tabs(id: Long) = (SessionDetailsQuery(database, id, 7, "en", StatementBinder2(2, SessionRowMapper(2), database))
      .executeAsOne() as SessionDetailsHeader).settings
    assertEquals(EnumSet.allOf(SessionTabType::class.java), tabs(1))
    assertEquals(EnumSet.of(SessionTabType.Info, SessionTabType.Questions), tabs(2))
    // A new schedule without session 1 deletes it.
    replace(database.sessionQueries, listOf(session(2, questionsOnly)), 1)
    // Once the second replacement omits session 1, its details query finds no row, while session 2
    // reads back the same tabs.
    assertNull(SessionDetailsQuery(database, 1, 7, "en", StatementBinder2(2, SessionRowMapper(2), database)).executeAsOneOrNull())
    assertEquals(EnumSet.of(SessionTabType.Info, SessionTabType.Questions), tabs(2))

    // The single location row for event 7 is read raw, so each value must land in its own column:
    // name "Hall", mapId 4, pinId NULL and pinType 2.
    replace(database.locationQueries, listOf(Location(3, 7, "en", "Hall", 0, 4, null, 2)), 0)
    val pin = database.driver.executeQuery(null, "SELECT name, mapId, pinId, pinType FROM location", { cursor ->
      cursor.next()
      QueryResult.Value(listOf(cursor.getString(0), cursor.getLong(1), cursor.getLong(2), cursor.getLong(3)))
    }, 0).value
    assertEquals(listOf("Hall", 4L, null, 2L), pin)
    database.driver.close()
  }

  @Test
  fun mediaViewerDatabaseStoresPosition() = runBlocking {
    // The lambda hands Room the generated implementation, and the in-memory database vanishes on
    // close.
    val database = Room.inMemoryDatabaseBuilder(context) { MediaViewerDatabase::class.mediaViewerImpl() }.build()
    val repository = MediaPositionsRoomRepository(database)
    repository.save(7, "https://media.example/a.mp4", 1500)
    // A second save for the same event and URL overwrites the first: get returns 2500, not 1500.
    repository.save(7, "https://media.example/a.mp4", 2500)
    assertEquals(2500L, repository.get(7, "https://media.example/a.mp4"))
    // After delete, get gives null rather than a stale position.
    repository.delete(7, "https://media.example/a.mp4")
    assertNull(repository.get(7, "https://media.example/a.mp4"))
    database.close()
  }

  @Test
  fun notificationsDatabaseKeepsIdsPerComponent() = runBlocking {
    val database = Room.inMemoryDatabaseBuilder(context) { NotificationsDatabase::class.notificationsImpl() }.build()
    val repository = DefaultNotificationsRepository(database.notificationsDao())
    // Ids are grouped by their component string: deleting "feed" removes n1 and n2 and leaves n3
    // under "chat".
    repository.save("n1", "feed")
    repository.save("n2", "feed")
    repository.save("n3", "chat")
    assertEquals(setOf("n1", "n2"), repository.getNotifications("feed").map { it.id }.toSet())
    repository.delete("feed")
    assertTrue(repository.getNotifications("feed").isEmpty())
    assertEquals(listOf("n3"), repository.getNotifications("chat").map { it.id })
    database.close()
  }

  @Test
  fun downloaderDatabaseFindsDownloadByUri() {
    // allowMainThreadQueries lets the DAO's blocking calls run on the test thread.
    val database = Room.inMemoryDatabaseBuilder(context) { DownloaderDatabase::class.downloaderImpl() }
      .allowMainThreadQueries().build()
    val dao = database.downloadDao()
    dao.insert(DownloadRecord("content://a", 11))
    assertEquals(11L, dao.findIdByUri("content://a"))
    // An unknown URI gives null rather than an error.
    assertNull(dao.findIdByUri("content://b"))
    dao.deleteById(11)
    assertNull(dao.findIdByUri("content://a"))
    database.close()
  }

  @Test
  fun scheduleDatabaseReplacesQuestionCountsOfEvent() = runBlocking(Dispatchers.IO) {
    val koin = koinOf(RoomDatabasesModule)
    val dao = koin.get<QuestionDao>()
    // performBlocking opens a writable connection inside a transaction. The first call stores
    // counts for event 1, sessions 10 and 11, and event 2, session 10.
    performBlocking(dao.db, false, true) { dao.replaceAll(it, listOf(QuestionCountEntity(1, 10, 3), QuestionCountEntity(1, 11, 4), QuestionCountEntity(2, 10, 9))) }
    // Replacing with only event 1, session 10, count 5 drops session 11 and updates the count,
    // while event 2's row stays, as the expected rows show.
    performBlocking(dao.db, false, true) { dao.replaceAll(it, listOf(QuestionCountEntity(1, 10, 5))) }
    // This read is read-only and outside a transaction; the statement is closed in finally even
    // when stepping fails.
    val rows = performBlocking(dao.db, true, false) { connection ->
      val statement = connection.prepare("SELECT eventId, sessionId, count FROM questions_count ORDER BY eventId, sessionId")
      try {
        buildList { while (statement.step()) add(listOf(statement.getLong(0), statement.getLong(1), statement.getLong(2))) }
      } finally {
        statement.close()
      }
    }
    assertEquals(listOf(listOf(1L, 10L, 5L), listOf(2L, 10L, 9L)), rows)
    // The DAO belongs to the Koin-provided ScheduleDatabase, so that database is the one closed.
    koin.get<ScheduleDatabase>().close()
  }

  @Test
  fun authDatabaseGivesMostRecentProfile() = runBlocking {
    val database = Room.inMemoryDatabaseBuilder(context) { AuthDatabase::class.authImpl() }.build()
    val repository = RoomAuthHistoryRepository(database.authDataStore())
    // With no history stored, the repository returns -1, not null.
    assertEquals(-1L, repository.getMostRecentProfileId())
    repository.saveHistory(1, 100)
    // Keeps the two saves apart in time so that profile 200, saved second, is the most recent.
    Thread.sleep(2)
    repository.saveHistory(2, 200)
    assertEquals(200L, repository.getMostRecentProfileId())
    repository.deleteHistory(2)
    // Deleting the history saved under 2 falls back to profile 100.
    assertEquals(100L, repository.getMostRecentProfileId())
    database.close()
  }

  @Test
  fun eventUpdaterDatabaseCreatesEventVersionTable() = runBlocking(Dispatchers.IO) {
    val koin = koinOf(RoomDatabasesModule)
    val dao = koin.get<ApiData>()
    // The insert and the select share one write transaction on the ApiData database. Reading 1000
    // back shows that event_version exists with eventId, contentLocale and version columns.
    val version = performBlocking(dao.database, false, true) { connection ->
      connection.execSQL("INSERT INTO event_version (eventId, contentLocale, version) VALUES (7, 'en', 1000)")
      val statement = connection.prepare("SELECT version FROM event_version WHERE eventId = 7 AND contentLocale = 'en'")
      try {
        if (statement.step()) statement.getLong(0) else null
      } finally {
        statement.close()
      }
    }
    assertEquals(1000L, version)
    koin.get<EventUpdaterDatabase>().close()
  }

  @Test
  fun eventsDatabaseKeepsStoredIdsOfKnownEvents() = runBlocking {
    val koin = koinOf(RoomDatabasesModule)
    val database = koin.get<EventsDatabase>()
    val repository = koin.get<RoomEventsRepository>()
    // The public id is "p" plus the event id, or null when the event id is null; the other fields
    // are fixed.
    fun event(uuid: String, eventId: Long?, title: String) = Event(
      0, uuid, eventId, eventId?.let { "p$it" }, title, null, null, null, Date(1000), null, Theme.Dark, null, null, null,
      null, null, null, null, Event.RegistrationState.REGISTERED, Event.ReadyState.READY, false, true, null,
    )
    // Stores event "a" with ids 7 and "p7", and event "b" with 8 and "p8".
    repository.saveEvents(arrayListOf(event("a", 7, "Old"), event("b", 8, "B")))
    // A known uuid keeps its stored ids; the rest of the row comes from the new list, and rows not in it go.
    repository.saveEvents(arrayListOf(event("a", null, "New")))
    // single() fails if event "b" was kept.
    val stored = database.getEventsDao().findAll().single()
    assertEquals(listOf("a", "New", 7L, "p7"), listOf(stored.uuid, stored.title, stored.eventId, stored.eventPublicId))
    // Theme, registration state and the remaining flags come through the repository unchanged.
    assertEquals(Theme.Dark, stored.theme)
    assertEquals(Event.RegistrationState.REGISTERED, stored.registrationState)
    assertTrue(stored.hideDate)
    database.close()
  }

  @Test
  fun attendeesDatabaseGivesNameOfAttendeeInLocale() = runBlocking(Dispatchers.IO) {
    val database = Room.inMemoryDatabaseBuilder(context) { AttendeesDatabase::class.attendeesImpl() }.build()
    val dao = database.attendeeDetailsDao()
    // Before any row exists, the flow's first value is null.
    assertNull(dao.loadFullById(5, "en").first())
    // The raw insert sets every column the table needs, with lastName left NULL.
    performBlocking(database, false, true) { connection ->
      connection.execSQL("INSERT INTO attendee_details (id, eventId, locale, firstName, lastName, thumbnail, authorized, refused, organizer, hidden, role) VALUES (5, 7, 'en', 'Ada', NULL, 't.png', 1, 0, 0, 0, 'attendee')")
    }
    // The record holds first name, last name and thumbnail, so a NULL last name stays null.
    assertEquals(AttendeeRecord("Ada", null, "t.png"), dao.loadFullById(5, "en").first())
    // The same id in another locale finds nothing.
    assertNull(dao.loadFullById(5, "de").first())
    database.close()
  }

  @Test
  fun mapsDatabaseReplacesIndoorMapsOfOneLocale() = runBlocking(Dispatchers.IO) {
    val database = Room.inMemoryDatabaseBuilder(context) { MapsDatabase::class.mapsImpl() }.build()
    val indoor = database.indoorMapsDao()
    fun pin(locale: String) = IndoorMapPin(1, 7, locale, 3, 10, 20, "Hall", null, null, 0)
    // The same map and pin are stored in "en" and "de", so deleting event 7's "en" rows must leave
    // the "de" copies.
    indoor.insertMaps(listOf(IndoorMapInfo(3, 7, "en", "a.png", 100, 50), IndoorMapInfo(3, 7, "de", "a.png", 100, 50)))
    indoor.insertPins(listOf(pin("en"), pin("de")))
    indoor.deleteMaps(7, "en")
    indoor.deletePins(7, "en")
    // The outdoor style is read back as text, which shows that the enum is stored by its name.
    database.outdoorMapsDao().insertMaps(OutdoorMapKey(7, OutdoorMapStyle.Satellite))
    val rows = performBlocking(database, true, false) { connection ->
      listOf("SELECT locale FROM indoor_maps_info", "SELECT locale FROM indoor_map_pins", "SELECT style FROM outdoor_map WHERE eventId = 7").map { sql ->
        val statement = connection.prepare(sql)
        try {
          buildList { while (statement.step()) add(statement.getText(0)) }
        } finally {
          statement.close()
        }
      }
    }
    assertEquals(listOf(listOf("de"), listOf("de"), listOf("Satellite")), rows)
    database.close()
  }

  @Test
  fun profilesDatabaseReplacesNotificationSettingsOfProfile() = runBlocking(Dispatchers.IO) {
    val database = Room.inMemoryDatabaseBuilder(context) { ProfilesDatabase::class.profilesImpl() }.build()
    val dao = database.notificationSettingsDao()
    // observeSettings emits null while profile 7 and 1 have no row.
    assertNull(dao.observeSettings(7, 1).first())
    dao.insertOrUpdateSettings(ProfileNotificationsSettings(7, 1, true, false, false))
    // The second write for the same pair 7 and 1 replaces the first, and pair 8 and 1 stays a
    // separate row.
    dao.insertOrUpdateSettings(ProfileNotificationsSettings(7, 1, false, true, true))
    dao.insertOrUpdateSettings(ProfileNotificationsSettings(8, 1, true, true, true))
    val stored = dao.observeSettings(7, 1).first()!!
    assertEquals(listOf(false, true, true), listOf(stored.sms, stored.email, stored.push))
    database.close()
  }

  @Test
  fun meetingsDatabaseReplacesTimeSettingsOfProfile() = runBlocking(Dispatchers.IO) {
    val database = Room.inMemoryDatabaseBuilder(context) { MeetingsDatabase::class.meetingsImpl() }.build()
    val dao = database.timeSettingsDao()
    assertNull(dao.get(1))
    // The second insert with id 1 replaces the first, so get and the first value of observe both
    // give the newer flags.
    dao.insert(MeetingsTimeSettings(1, false, true, false))
    dao.insert(MeetingsTimeSettings(1, true, true, false))
    assertEquals(MeetingsTimeSettings(1, true, true, false), dao.get(1))
    assertEquals(MeetingsTimeSettings(1, true, true, false), dao.observe(1).first())
    database.close()
  }
}
