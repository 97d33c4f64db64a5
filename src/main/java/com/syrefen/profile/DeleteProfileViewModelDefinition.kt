package com.syrefen.profile

import analytics.AnalyticsDispatcher
import app.di2.DefinitionParameters
import com.syrefen.api.ApiClient2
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
    // The event id is requested through the Long class rather than read from params, so a Long
    // must be available that way.
    val eventId = scope.b<Long>(null, null, Long::class)
    val eventsRepository = scope.b<EventsRepository>(null, null,
        EventsRepository::class)
    val eventDetailsSource = scope.b<EventDetailsSource>(null, null,
        EventDetailsSource::class)
    val apiClientService = scope.b<ApiClient2>(null, null,
        ApiClient2::class)
    val authService = scope.b<AuthServiceListener>(null, null,
        AuthServiceListener::class)
    val analytics = scope.b<AnalyticsDispatcher>(null, null,
        AnalyticsDispatcher::class)
    val eventTokensRepository = scope.b<EventTokensRepository>(null, null,
        EventTokensRepository::class)
    val updateTask = scope.b<UpdateTask>(null, null, UpdateTask::class)
    // Eight values are passed positionally; reordering the constructor requires reordering these
    // arguments too.
    return DeleteProfileViewModel(eventId, eventsRepository, eventDetailsSource, apiClientService, authService,
        analytics, eventTokensRepository, updateTask)
  }
}
