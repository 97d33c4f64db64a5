/*
 * Builds RoomProfileSettingsRepository from the scope by resolving the events repository first and
 * then the profiles database, and passing both to the constructor. The events repository supplies
 * the locale that the repository's field and group queries are filtered by.
 */
package com.syrefen.profile

import app.di2.DefinitionParameters
import com.syrefen.events.EventsRepository
import com.syrefen.profile.data.ProfilesDatabase
import com.syrefen.profile.data.RoomProfileSettingsRepository
import org.koin.core.scope.Scope
import kotlin.jvm.internal.Lambda

internal class RoomProfileSettingsRepositoryDefinition : Lambda<RoomProfileSettingsRepository>(2), Function2<Scope, DefinitionParameters, RoomProfileSettingsRepository> {
  public override fun invoke(scope: Scope, params: DefinitionParameters): RoomProfileSettingsRepository {
    val eventsRepository = scope.get<EventsRepository>(EventsRepository::class, null, null)
    val db = scope.get<ProfilesDatabase>(ProfilesDatabase::class, null, null)
    return RoomProfileSettingsRepository(eventsRepository, db)
  }
}
