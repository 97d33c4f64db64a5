/*
 * Deduplication key for updates, with data class equality over event id and app locale.
 */
package com.syrefen.service.update

data class EventUpdateRequest(
    val eventId: Long,
    val appLocale: String,
)
