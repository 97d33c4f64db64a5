package com.syrefen.maps.data

import com.syrefen.events.EventProvider
import com.syrefen.maps.data.room.MapsDatabase
import com.syrefen.maps.data.room.RoomMapsSource
import app.di2.DefinitionParameters
import org.koin.core.scope.Scope
import storage.AppDatabase

/**
 * The definition parameters are ignored. Each lookup below is cast and throws on a mismatched
 * type.
 */
internal class RoomMapsSourceDefinition : Function2<Scope, DefinitionParameters, RoomMapsSource> {

  override fun invoke(
    scope: Scope,
    it: DefinitionParameters
  ): RoomMapsSource {
    val database = scope.b(null, null, MapsDatabase::class) as MapsDatabase
    // Arguments follow the constructor order: maps database, app database, event provider.
    return RoomMapsSource(
      database,
      scope.b(null, null, AppDatabase::class) as AppDatabase,
      scope.b(null, null, EventProvider::class) as EventProvider,
    )
  }
}
