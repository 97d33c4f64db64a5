/*
 * Resolves the EventsRepository from Koin on every call, with no caching here.
 */
package com.syrefen.web.js

import com.syrefen.events.EventsRepository

private fun JsDataProvider.eventsRepository() = getKoin().get<EventsRepository>()
