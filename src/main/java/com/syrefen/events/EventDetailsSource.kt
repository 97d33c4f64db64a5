package com.syrefen.events

import java.io.File

/**
 * The details of the events kept under [filesDir]: their settings and strings.
 */
class EventDetailsSource(filesDir: File) {

    val api = EventApi(filesDir)

    /** The strings of the events (the same store as [api]). */
    val stringsApi: EventApi get() = api
}
