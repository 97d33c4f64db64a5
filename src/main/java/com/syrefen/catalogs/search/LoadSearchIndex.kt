/*
 * Builds the search index for the current user and emits it on eventFlow. It reads the profile
 * groups, catalog, locale and event settings, then maps the name order. Pairs are deduplicated
 * before grouping by their first element, so an attendee listed under two groups stays only under
 * the first.
 */
package com.syrefen.catalogs.search

import com.syrefen.api.content.entities.EventSettings
import com.syrefen.app.AppPreferences
import com.syrefen.events.EventsRepository
import com.syrefen.events.TokenSource
import com.syrefen.profile.data.ProfileRepository
import com.syrefen.ui.widget.AttendeeNameOrder
import items.Attendee
import items.buildSearchIndex

/**
 * Loads and prepares data for the future search.
 */
private suspend fun CatalogSearchViewModel.loadSearchIndex(
    preferences: AppPreferences,
    profiles: ProfileRepository,
    locales: EventsRepository,
    settings: TokenSource
) {
    val userId = preferences.currentUserId()
    val groups = profiles.getProfileGroups(userId)
    // catalog.id here is the view model's property, because the local catalog is not in scope
    // inside its own initializer.
    val catalog = catalogRepository.getCatalog(catalog.id)

    val locale = locales.getLocale(userId)
    val eventSettings = settings.api.getEventSettings(userId, locale)
    // The when is an expression over an enum, so it must cover every entry to compile.
    val order = when (eventSettings.settings.attendeeNameOrder) {
        EventSettings.Settings.AttendeeNameOrder.FirstName -> AttendeeNameOrder.FirstName
        EventSettings.Settings.AttendeeNameOrder.LastName -> AttendeeNameOrder.LastName
    }

    // Duplicated entries are dropped; attendees are compared by their id
    eventFlow.emit(
        catalog
            .buildSearchIndex(groups, order)
            .distinctBy { (it.second as? Attendee)?.id ?: it.second }
            .groupBy({ it.first }, { it.second })
    )
}
