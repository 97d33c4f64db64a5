/*
 * Registers the photo repository over the profiles database. invoke fetches the ProfilesDatabase
 * from the scope and wraps it in a new repository on each call, ignoring the definition params.
 */
package com.syrefen.profile

import app.di2.DefinitionParameters
import com.syrefen.profile.data.ProfilesDatabase
import com.syrefen.profile.data.RoomProfilePhotoRepository
import org.koin.core.scope.Scope
import kotlin.jvm.internal.Lambda

internal class RoomProfilePhotoRepositoryDefinition : Lambda<RoomProfilePhotoRepository>(2), Function2<Scope, DefinitionParameters, RoomProfilePhotoRepository> {
  public override fun invoke(scope: Scope, params: DefinitionParameters): RoomProfilePhotoRepository {
    val db = scope.get<ProfilesDatabase>(ProfilesDatabase::class, null, null)
    return RoomProfilePhotoRepository(db)
  }
}
