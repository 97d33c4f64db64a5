package com.syrefen.service.update.reader

import com.syrefen.api.content.entities.EventStrings
import com.syrefen.service.update.EventDataRequest

/**
 * What EventDataReader read of an event: the request it settled on (storage, content locale,
 * version, settings, whether the stored content is out of date), the event's strings and the
 * parts read besides them ([results]: the speakers when they are out of date, the schedule of
 * newer content, the signed-in user's profile).
 */
class EventData(
    val request: EventDataRequest,
    val strings: EventStrings,
    val results: List<ReadResult>,
)
