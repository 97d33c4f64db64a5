/*
 * Supplies a RoomMapsDaoProvider wrapped around the MapsDatabase resolved from the same scope, so
 * each provider made here uses whichever database instance that scope returns.
 */
package com.syrefen.maps.data

import com.syrefen.maps.data.room.MapsDatabase
import com.syrefen.maps.data.room.RoomMapsDaoProvider
import app.di2.DefinitionParameters
import org.koin.core.scope.Scope

internal class RoomMapsDaoProviderDefinition : Function2<Scope, DefinitionParameters, RoomMapsDaoProvider> {

  override fun invoke(
    scope: Scope,
    it: DefinitionParameters
  ): RoomMapsDaoProvider {
    val database = scope.get<MapsDatabase>(MapsDatabase::class, null, null) as MapsDatabase
    return RoomMapsDaoProvider(database)
  }
}
