/*
 * Builds a ReportViewModel from the scope. The event id, events repository, event details source,
 * profile API and event tokens repository are resolved by type and passed in that order. The
 * params argument is not used.
 */
package com.syrefen.profile

import app.di2.DefinitionParameters
import com.syrefen.api.DefaultProfileApi
import com.syrefen.events.EventDetailsSource
import com.syrefen.events.EventTokensRepository
import com.syrefen.events.EventsRepository
import com.syrefen.profile.ui.report.ReportViewModel
import org.koin.core.scope.Scope
import kotlin.jvm.internal.Lambda

class ReportViewModelDefinition : Lambda<ReportViewModel>(2), Function2<Scope, DefinitionParameters, ReportViewModel> {
  public override fun invoke(scope: Scope, params: DefinitionParameters): ReportViewModel {
    // As in the delete-profile definition, the event id is whatever Long the scope resolves with
    // no qualifier.
    val eventId = scope.get<Long>(Long::class, null, null)
    val eventsRepository = scope.get<EventsRepository>(EventsRepository::class, null, null)
    val eventDetailsSource = scope.get<EventDetailsSource>(EventDetailsSource::class, null, null)
    val apiClientService = scope.get<DefaultProfileApi>(DefaultProfileApi::class, null, null)
    val eventTokensRepository = scope.get<EventTokensRepository>(EventTokensRepository::class, null, null)
    return ReportViewModel(eventId, eventsRepository, eventDetailsSource, apiClientService, eventTokensRepository)
  }
}
