/*
 * Opens the events database using the scope's Context and wraps its DAO in a RoomEventsRepository.
 * The builder gets the EventsDatabase class, a fixed file name and instantiateImpl as the way to
 * create EventsDatabase_Impl. Both migrations are added, and then b produces the database whose
 * eventsDao backs the repository.
 */
package com.syrefen.multievent

import android.content.Context
import androidx.room.z_2
import com.syrefen.multievent.data.EVENTS_MIGRATION_1
import com.syrefen.multievent.data.EVENTS_MIGRATION_2
import com.syrefen.multievent.data.EventsDatabase
import com.syrefen.multievent.data.RoomEventsRepository
import com.syrefen.multievent.data.instantiateImpl
import app.di2.DefinitionParameters
import org.koin.core.scope.Scope

class EventsRepositoryFactory : (Scope, DefinitionParameters) -> RoomEventsRepository {

  override fun invoke(scope: Scope, parameters: DefinitionParameters): RoomEventsRepository {
    // Each invocation builds a new database instance over the same file name, so a scope that
    // calls this factory twice gets two instances over one file.
    val context = scope.get<Context>()

    val name = "syrefen-db-events"
    // A named database needs a non-blank file name
    require(!name.isBlank()) {
      "Cannot build a database with empty name. If you are trying to create an in memory database, use Room.inMemoryDatabaseBuilder()."
    }

    val builder = z_2(EventsDatabase::class, name, EventsDatabase::class::instantiateImpl, context)
    builder.a(EVENTS_MIGRATION_1)
    builder.a(EVENTS_MIGRATION_2)
    val database = builder.b()

    return RoomEventsRepository(database.eventsDao)
  }
}
