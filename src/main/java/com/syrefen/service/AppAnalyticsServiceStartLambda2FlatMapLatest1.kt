/*
 * Builds the event API flow for an event id and the token taken from its courses flow.
 */
package com.syrefen.service

internal fun AppAnalyticsService.eventApiFlow(eventId: Long, token: String?) =
    eventApi.token(eventId, token)
