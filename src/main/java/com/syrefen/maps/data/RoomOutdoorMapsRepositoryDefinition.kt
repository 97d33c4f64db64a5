/*
 * Assembles a RoomOutdoorMapsRepository from the maps database, the general AppDatabase and the
 * EventProvider, all resolved from one scope.
 */
package com.syrefen.maps.data

import com.syrefen.events.EventProvider
import com.syrefen.maps.data.room.MapsDatabase
import com.syrefen.maps.data.room.RoomOutdoorMapsRepository
import app.di2.DefinitionParameters
import org.koin.core.scope.Scope
import storage.AppDatabase

internal class RoomOutdoorMapsRepositoryDefinition : Function2<Scope, DefinitionParameters, RoomOutdoorMapsRepository> {

  override fun invoke(
    scope: Scope,
    it: DefinitionParameters
  ): RoomOutdoorMapsRepository {
    val database = scope.get<MapsDatabase>(MapsDatabase::class, null, null) as MapsDatabase
    // The constructor takes them in this order: maps database, then AppDatabase, then
    // EventProvider.
    return RoomOutdoorMapsRepository(
      database,
      scope.get<AppDatabase>(AppDatabase::class, null, null) as AppDatabase,
      scope.get<EventProvider>(EventProvider::class, null, null) as EventProvider,
    )
  }
}
