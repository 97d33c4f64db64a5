/*
 * Resolves the dashboard key for an event by fetching its course id and settings, then taking the
 * first dashboard component.
 */
package com.syrefen.dashboard

import com.syrefen.DashboardFeatureContract
import com.syrefen.api.content.entities.EventComponent
import com.syrefen.dashboard.main.DashboardKey
import com.syrefen.events.EventsRepository
import com.syrefen.events.TokenSource

class DashboardFeature(
  private val eventIds: EventsRepository,
  private val events: TokenSource
) : DashboardFeatureContract {

  override suspend fun dashboard(eventId: Long): DashboardKey? {
    val courseId = eventIds.getCourseId(eventId)
    val settings = events.api.getSettings(eventId, courseId)

    // If there is no dashboard component, the result is null. A component without a name still
    // yields a key, with an empty name.
    return settings.components.filterIsInstance<EventComponent.Dashboard>()
      .firstOrNull()
      ?.let { DashboardKey(it.name ?: "") }
  }
}
