/*
 * Groups an event's id, locale and settings into one record compared by value.
 */
package com.syrefen.web.js

import com.syrefen.api.content.entities.EventSettings

data class EventData(
    val eventId: Long,
    val locale: String,
    val settings: EventSettings
)
