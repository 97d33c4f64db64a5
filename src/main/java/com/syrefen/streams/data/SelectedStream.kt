package com.syrefen.streams.data

import com.syrefen.api.mobile.entities.Stream

/**
 * The stream the user picked while the event still has it; otherwise the event's first stream.
 * Streams of an unknown kind are never shown.
 */
internal fun List<Stream>.selected(selectedId: Long?): Stream? {
    val known = filter { it !is Stream.Unknown }
    return known.firstOrNull { it.id == selectedId } ?: known.firstOrNull()
}
