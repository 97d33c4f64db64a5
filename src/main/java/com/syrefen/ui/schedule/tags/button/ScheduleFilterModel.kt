package com.syrefen.ui.schedule.tags.button

import android.content.Context
import com.syrefen.events.EventsRepository
import com.syrefen.events.TokenSource
import org.koin.core.component.KoinComponent

/**
 * The schedule filter button's data for an event: its content locale, whether its schedule's
 * filter is enabled, and the selected tags.
 */
class ScheduleFilterModel(val context: Context, val eventId: Long) : KoinComponent {

	internal val eventsRepository: Lazy<EventsRepository> = lazy(EventsRepositoryProvider(this))

	internal val tokenSource: Lazy<TokenSource> = lazy(TokenSourceProvider(this))

	internal val dependencies: Lazy<ScheduleFilterDependencies> = lazy(ScheduleFilterDependenciesProvider(this))
}
