/*
 * Assembles a RoomMapsSource from three scope lookups: the maps database, the general AppDatabase
 * and the EventProvider.
 */
package com.syrefen.maps.data

import com.syrefen.events.EventProvider
import com.syrefen.maps.data.room.MapsDatabase
import com.syrefen.maps.data.room.RoomMapsSource
import app.di2.DefinitionParameters
import org.koin.core.scope.Scope
import storage.AppDatabase

internal class RoomMapsSourceDefinition : Function2<Scope, DefinitionParameters, RoomMapsSource> {

  override fun invoke(
    scope: Scope,
    it: DefinitionParameters
  ): RoomMapsSource {
    // Resolved first, so a failed lookup here stops construction before AppDatabase or
    // EventProvider is requested.
    val database = scope.get<MapsDatabase>(MapsDatabase::class, null, null) as MapsDatabase
    return RoomMapsSource(
      database,
      scope.get<AppDatabase>(AppDatabase::class, null, null) as AppDatabase,
      scope.get<EventProvider>(EventProvider::class, null, null) as EventProvider,
    )
  }
}
