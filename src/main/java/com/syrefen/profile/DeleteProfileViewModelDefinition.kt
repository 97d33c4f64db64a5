/*
 * Builds a DeleteProfileViewModel for the Koin container. invoke pulls each of its eight
 * collaborators from the given scope by type, with no qualifier and no parameters, and passes them
 * to the constructor in the order they were fetched. The params argument is never read, so every
 * dependency, including the event id, must already be resolvable in the scope.
 */
package com.syrefen.profile

import analytics.AnalyticsDispatcher
import app.di2.DefinitionParameters
import com.syrefen.api.DefaultProfileApi
import com.syrefen.auth.service.AuthServiceListener
import com.syrefen.events.EventDetailsSource
import com.syrefen.events.EventTokensRepository
import com.syrefen.events.EventsRepository
import com.syrefen.profile.ui.delete.DeleteProfileViewModel
import com.syrefen.service.update.UpdateTask
import org.koin.core.scope.Scope
import kotlin.jvm.internal.Lambda

class DeleteProfileViewModelDefinition : Lambda<DeleteProfileViewModel>(2), Function2<Scope, DefinitionParameters, DeleteProfileViewModel> {
  public override fun invoke(scope: Scope, params: DefinitionParameters): DeleteProfileViewModel {
    // The event id is resolved by its type Long alone, with no qualifier, so whatever Long the
    // scope provides becomes the event id.
    val eventId = scope.get<Long>(Long::class, null, null)
    val eventsRepository = scope.get<EventsRepository>(EventsRepository::class, null, null)
    val eventDetailsSource = scope.get<EventDetailsSource>(EventDetailsSource::class, null, null)
    val apiClientService = scope.get<DefaultProfileApi>(DefaultProfileApi::class, null, null)
    val authService = scope.get<AuthServiceListener>(AuthServiceListener::class, null, null)
    val analytics = scope.get<AnalyticsDispatcher>(AnalyticsDispatcher::class, null, null)
    val eventTokensRepository = scope.get<EventTokensRepository>(EventTokensRepository::class, null, null)
    val updateTask = scope.get<UpdateTask>(UpdateTask::class, null, null)
    return DeleteProfileViewModel(eventId, eventsRepository, eventDetailsSource, apiClientService, authService,
        analytics, eventTokensRepository, updateTask)
  }
}
