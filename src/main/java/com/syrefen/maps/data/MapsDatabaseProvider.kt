/*
 * Builds the maps Room database under the file name below, taking the Context from the DI scope
 * and making MapsDatabase_Impl through the factory lambda.
 */
package com.syrefen.maps.data

import android.content.Context
import androidx.room.Room
import com.syrefen.maps.data.room.MapsDatabase
import com.syrefen.maps.data.room.MapsDatabase_Impl
import app.di2.DefinitionParameters
import org.koin.core.scope.Scope

internal class MapsDatabaseProvider : Function2<Scope, DefinitionParameters, MapsDatabase> {

  override fun invoke(
    scope: Scope,
    it: DefinitionParameters
  ): MapsDatabase = Room.databaseBuilder<MapsDatabase>(
    scope.get<Context>(Context::class, null, null) as Context,
    "syrefen-db-maps",
    { MapsDatabase_Impl() },
  ).build()
}
