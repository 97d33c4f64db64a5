package com.syrefen.multievent.data

import android.graphics.Color
import com.syrefen.Theme
import com.syrefen.api.mobile.entities.Event as ServerEvent

/**
 * The row of the events table for an event of the installation as the server sends it; the row id
 * is left to the database.
 */
fun ServerEvent.toEntity() = Event(
    id = 0,
    uuid = uuid,
    eventId = id,
    eventPublicId = publicId,
    title = title,
    place = place,
    description = description,
    status = status,
    startDate = startDate,
    endDate = endDate,
    theme = Theme.Light,
    color = color?.let { runCatching { Color.parseColor(it) }.getOrNull() },
    iconUrl = iconUrl,
    backgroundUrl = backgroundUrl,
    thumbnailUrl = thumbnailUrl,
    registrationLink = registrationLink,
    openButtonTitle = openButtonTitle,
    registerButtonTitle = registerButtonTitle,
    registrationState = if (registrationState == ServerEvent.RegistrationState.InProgress) {
        Event.RegistrationState.PREREGISTERED
    } else {
        Event.RegistrationState.NONE
    },
    readyState = if (readyState == ServerEvent.ReadyState.Ready) Event.ReadyState.READY else Event.ReadyState.PENDING,
    hidden = hidden,
    hideDate = hideDate,
    backgroundDominantColor = null,
)
