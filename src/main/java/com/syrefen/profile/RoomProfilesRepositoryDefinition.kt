/*
 * Provides RoomProfilesRepository by wrapping the ProfilesDatabase resolved from the scope. The
 * definition params are ignored, and a new repository object is made on each invoke.
 */
package com.syrefen.profile

import app.di2.DefinitionParameters
import com.syrefen.profile.data.ProfilesDatabase
import com.syrefen.profile.data.RoomProfilesRepository
import org.koin.core.scope.Scope
import kotlin.jvm.internal.Lambda

internal class RoomProfilesRepositoryDefinition : Lambda<RoomProfilesRepository>(2), Function2<Scope, DefinitionParameters, RoomProfilesRepository> {
  public override fun invoke(scope: Scope, params: DefinitionParameters): RoomProfilesRepository {
    val db = scope.get<ProfilesDatabase>(ProfilesDatabase::class, null, null)
    return RoomProfilesRepository(db)
  }
}
