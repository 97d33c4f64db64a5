package com.syrefen.db

import androidx.room.Room
import com.syrefen.mediaviewer.db.MediaPositionsRoomRepository
import com.syrefen.mediaviewer.db.MediaViewerDatabase
import com.syrefen.mediaviewer.db.instantiateImpl
import com.syrefen.notifications.data.DefaultNotificationsRepository
import com.syrefen.notifications.data.NotificationsDatabase
import com.syrefen.notifications.data.instantiateImpl
import com.syrefen.service.DatabaseModule
import database.AppDatabase
import kotlinx.coroutines.runBlocking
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
  fun appDatabaseKeepsFavoriteUntilMarkedDeleted() {
    val database = koinApplication { androidContext(context); modules(DatabaseModule) }.koin.get<AppDatabase>()
    val driver = database.driver
    database.favoriteQueries.insertFavorite(7, "device", null, 42, FavoriteType.SESSION, Date(1000))

    fun isFavorite(type: FavoriteType) =
      IsFavoriteQuery(driver, 7, "device", 42, type) { it.getBoolean(0)!! }.executeAsOne()
    assertTrue(isFavorite(FavoriteType.SESSION))
    assertFalse(isFavorite(FavoriteType.ATTENDEE))

    val id = FavoriteIdQuery(driver, 7, "device", 42, FavoriteType.SESSION) { it.getLong(0)!! }.executeAsOne()
    database.favoriteQueries.updateFavoriteDeleted(id, true)
    assertFalse(isFavorite(FavoriteType.SESSION))
    driver.close()
  }

  @Test
  fun mediaViewerDatabaseStoresPosition() = runBlocking {
    val database = Room.inMemoryDatabaseBuilder(context) { MediaViewerDatabase::class.instantiateImpl() }.build()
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
    val database = Room.inMemoryDatabaseBuilder(context) { NotificationsDatabase::class.instantiateImpl() }.build()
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
}
