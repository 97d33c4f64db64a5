/*
 * Declares two Koin modules. RoomDatabasesModule registers each Room database as a singleton under
 * its own file name, along with the DAOs and the repository that are taken from those databases.
 * DatabaseModule includes it and adds the SQLDelight AppDatabase, so loading DatabaseModule alone
 * provides every database. Each definition is built lazily, the first time it is resolved.
 */
package com.syrefen.service

import android.content.Context
import androidx.room.Room
import app.cash.sqldelight.EnumColumnAdapter
import app.cash.sqldelight.driver.android.AndroidSqliteDriver
import com.syrefen.attendees.data.db.AttendeesDatabase
import com.syrefen.auth.data.AuthDatabase
import com.syrefen.data.ScheduleDatabase
import com.syrefen.db.DateAdapter
import com.syrefen.maps.data.room.MapsDatabase
import com.syrefen.mediaviewer.db.MediaViewerDatabase
import com.syrefen.multievent.data.EventsDatabase
import com.syrefen.multievent.data.EventsRepository
import com.syrefen.multievent.data.RoomEventsRepository
import com.syrefen.service.update.db.EventUpdaterDatabase
import converters.FavoriteAdapter
import database.AppDatabase
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.module
import com.syrefen.attendees.data.db.instantiateImpl as attendeesDatabaseImpl
import com.syrefen.auth.data.instantiateImpl as authDatabaseImpl
import com.syrefen.data.instantiateImpl as scheduleDatabaseImpl
import com.syrefen.maps.data.room.instantiateImpl as mapsDatabaseImpl
import com.syrefen.mediaviewer.db.instantiateImpl as mediaViewerDatabaseImpl
import com.syrefen.multievent.data.instantiateImpl as eventsDatabaseImpl
import com.syrefen.service.update.db.instantiateImpl as eventUpdaterDatabaseImpl

/**
 * The Room databases, each in the file its feature module names, and the DAOs that are injected
 * by type.
 */
val RoomDatabasesModule = module {
    // The factory lambda creates the database implementation. Changing a file name opens a new,
    // empty database and leaves the data in the old file.
    single { Room.databaseBuilder(get<Context>(), "syrefen-db-auth") { AuthDatabase::class.authDatabaseImpl() }.build() }
    single { Room.databaseBuilder(get<Context>(), "app-db-schedule") { ScheduleDatabase::class.scheduleDatabaseImpl() }.build() }
    // Resolves the ScheduleDatabase singleton, so this DAO uses that same instance.
    single { get<ScheduleDatabase>().questions() }
    single { Room.databaseBuilder(get<Context>(), "syrefen-db-mediaviewer") { MediaViewerDatabase::class.mediaViewerDatabaseImpl() }.build() }
    single { Room.databaseBuilder(get<Context>(), "syrefen-db-events-updater") { EventUpdaterDatabase::class.eventUpdaterDatabaseImpl() }.build() }
    // Taken from the EventUpdaterDatabase singleton and resolvable by its own type.
    single { get<EventUpdaterDatabase>().queries() }
    single { Room.databaseBuilder(get<Context>(), "syrefen-db-events") { EventsDatabase::class.eventsDatabaseImpl() }.build() }
    // bind makes this single instance resolvable as both RoomEventsRepository and EventsRepository
    // from com.syrefen.multievent.data, which is not the EventsRepository that AppAnalyticsService
    // takes.
    single { RoomEventsRepository(get<EventsDatabase>().getEventsDao()) } bind EventsRepository::class
    single { Room.databaseBuilder(get<Context>(), "syrefen-db-attendees") { AttendeesDatabase::class.attendeesDatabaseImpl() }.build() }
    single { Room.databaseBuilder(get<Context>(), "syrefen-db-maps") { MapsDatabase::class.mapsDatabaseImpl() }.build() }
}

/**
 * The SQLDelight database, with the Room databases joined in.
 */
val DatabaseModule = module {
    // Any container that loads DatabaseModule also gets every Room definition above.
    includes(RoomDatabasesModule)
    // The qualifier is used only for its value and is not attached to the definition below, so
    // AppDatabase is resolved by type alone.
    val databaseName = named("syrefen-db-core")
    // single creates one AppDatabase per Koin container; the qualifier's value is the file name.
    single<AppDatabase> {
        val driver = AndroidSqliteDriver(AppDatabase.Schema, get<Context>(), databaseName.value)
        // The Favorite table's columns are mapped by an EnumColumnAdapter and DateAdapter.
        AppDatabase(driver, FavoriteAdapter(EnumColumnAdapter(), DateAdapter))
    }
}
