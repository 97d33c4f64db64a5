package com.syrefen.db

import androidx.room.Room
import androidx.room.util.performBlocking
import com.syrefen.auth.data.AuthDatabase
import com.syrefen.auth.data.RoomAuthHistoryRepository
import com.syrefen.data.QuestionCountEntity
import com.syrefen.data.QuestionDao
import com.syrefen.data.ScheduleDatabase
import com.syrefen.downloader.DownloadRecord
import com.syrefen.favorites.DefaultFavoritesRepository
import com.syrefen.downloader.DownloaderDatabase
import com.syrefen.mediaviewer.db.MediaPositionsRoomRepository
import com.syrefen.mediaviewer.db.MediaViewerDatabase
import com.syrefen.notifications.data.DefaultNotificationsRepository
import com.syrefen.notifications.data.NotificationsDatabase
import com.syrefen.service.DatabaseModule
import com.syrefen.service.RoomDatabasesModule
import com.syrefen.service.update.db.EventUpdaterDatabase
import eventdb.ApiData
import androidx.sqlite.execSQL
import database.AppDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import com.syrefen.auth.data.instantiateImpl as authImpl
import com.syrefen.downloader.instantiateImpl as downloaderImpl
import com.syrefen.mediaviewer.db.instantiateImpl as mediaViewerImpl
import com.syrefen.notifications.data.instantiateImpl as notificationsImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.koinApplication
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.Date

/**
 * Each database opens, creates its tables and keeps a row through the app's own queries and DAOs.
 */
@RunWith(RobolectricTestRunner::class)
class DatabasesTest {
  private val context = RuntimeEnvironment.getApplication()

  @Test
  fun appDatabaseSetsFavoritesThroughRepository() = runBlocking {
    val database = koinApplication { androidContext(context); modules(DatabaseModule) }.koin.get<AppDatabase>()
    val queries = database.favoriteQueries
    val repository = DefaultFavoritesRepository("device", queries)
    fun entry(entityId: Long) = queries.findEntry(7, "device", entityId, FavoriteType.SESSION).executeAsOneOrNull()
    fun isFavorite(entityId: Long) =
      IsFavoriteQuery(database.driver, 7, "device", entityId, FavoriteType.SESSION) { it.getBoolean(0)!! }.executeAsOne()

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
    val id = entry(43)!!.id
    repository.setFavorite(7, FavoriteType.SESSION, 43, true)
    assertEquals(id, entry(43)!!.id)
    assertTrue(isFavorite(43))

    database.sessionStreamsQueries.insertOrReplace(SessionStream(3, 7, 5, "Watch", null, true))
    assertEquals("Watch", SessionScopedQuery(database.driver, 7, 5) { it.getString(1)!! }.executeAsOne())
    database.driver.close()
  }

  @Test
  fun mediaViewerDatabaseStoresPosition() = runBlocking {
    val database = Room.inMemoryDatabaseBuilder(context) { MediaViewerDatabase::class.mediaViewerImpl() }.build()
    val repository = MediaPositionsRoomRepository(database)
    repository.save(7, "https://media.example/a.mp4", 1500)
    repository.save(7, "https://media.example/a.mp4", 2500)
    assertEquals(2500L, repository.get(7, "https://media.example/a.mp4"))
    repository.delete(7, "https://media.example/a.mp4")
    assertNull(repository.get(7, "https://media.example/a.mp4"))
    database.close()
  }

  @Test
  fun notificationsDatabaseKeepsIdsPerComponent() = runBlocking {
    val database = Room.inMemoryDatabaseBuilder(context) { NotificationsDatabase::class.notificationsImpl() }.build()
    val repository = DefaultNotificationsRepository(database.notificationsDao())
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
    val database = Room.inMemoryDatabaseBuilder(context) { DownloaderDatabase::class.downloaderImpl() }
      .allowMainThreadQueries().build()
    val dao = database.downloadDao()
    dao.insert(DownloadRecord("content://a", 11))
    assertEquals(11L, dao.findIdByUri("content://a"))
    assertNull(dao.findIdByUri("content://b"))
    dao.deleteById(11)
    assertNull(dao.findIdByUri("content://a"))
    database.close()
  }

  @Test
  fun scheduleDatabaseReplacesQuestionCountsOfEvent() = runBlocking(Dispatchers.IO) {
    val koin = koinApplication { androidContext(context); modules(RoomDatabasesModule) }.koin
    val dao = koin.get<QuestionDao>()
    performBlocking(dao.db, false, true) { dao.replaceAll(it, listOf(QuestionCountEntity(1, 10, 3), QuestionCountEntity(1, 11, 4), QuestionCountEntity(2, 10, 9))) }
    performBlocking(dao.db, false, true) { dao.replaceAll(it, listOf(QuestionCountEntity(1, 10, 5))) }
    val rows = performBlocking(dao.db, true, false) { connection ->
      val statement = connection.prepare("SELECT eventId, sessionId, count FROM questions_count ORDER BY eventId, sessionId")
      try {
        buildList { while (statement.step()) add(listOf(statement.getLong(0), statement.getLong(1), statement.getLong(2))) }
      } finally {
        statement.close()
      }
    }
    assertEquals(listOf(listOf(1L, 10L, 5L), listOf(2L, 10L, 9L)), rows)
    koin.get<ScheduleDatabase>().close()
  }

  @Test
  fun authDatabaseGivesMostRecentProfile() = runBlocking {
    val database = Room.inMemoryDatabaseBuilder(context) { AuthDatabase::class.authImpl() }.build()
    val repository = RoomAuthHistoryRepository(database.authDataStore())
    assertEquals(-1L, repository.getMostRecentProfileId())
    repository.saveHistory(1, 100)
    Thread.sleep(2)
    repository.saveHistory(2, 200)
    assertEquals(200L, repository.getMostRecentProfileId())
    repository.deleteHistory(2)
    assertEquals(100L, repository.getMostRecentProfileId())
    database.close()
  }

  @Test
  fun eventUpdaterDatabaseCreatesEventVersionTable() = runBlocking(Dispatchers.IO) {
    val koin = koinApplication { androidContext(context); modules(RoomDatabasesModule) }.koin
    val dao = koin.get<ApiData>()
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
}
