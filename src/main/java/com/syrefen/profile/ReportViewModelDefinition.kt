package com.syrefen.profile

import app.di2.DefinitionParameters
import com.syrefen.api.ApiClient2
import com.syrefen.events.EventDetailsSource
import com.syrefen.events.EventTokensRepository
import com.syrefen.events.EventsRepository
import com.syrefen.profile.ui.report.ReportViewModel
import org.koin.core.scope.Scope
import kotlin.jvm.internal.Lambda

class ReportViewModelDefinition : Lambda<ReportViewModel>(2), Function2<Scope, DefinitionParameters, ReportViewModel> {
  public override fun invoke(scope: Scope, params: DefinitionParameters): ReportViewModel {
    // The event id is requested by the Long class, not taken from params, as in the delete
    // definition.
    val eventId = scope.b<Long>(null, null, Long::class)
    val eventsRepository = scope.b<EventsRepository>(null, null,
        EventsRepository::class)
    val eventDetailsSource = scope.b<EventDetailsSource>(null, null,
        EventDetailsSource::class)
    val apiClientService = scope.b<ApiClient2>(null, null,
        ApiClient2::class)
    val eventTokensRepository = scope.b<EventTokensRepository>(null, null,
        EventTokensRepository::class)
    // The five arguments are positional and must follow the ReportViewModel constructor order.
    return ReportViewModel(eventId, eventsRepository, eventDetailsSource, apiClientService, eventTokensRepository)
  }
}
