/*
 * Carries the event id, feed id and optional component id that the theme actions read from the
 * view model.
 */
package com.syrefen.feeds.ui.themes

data class Params(
    val eventId: Long,
    val feedId: Long,
    val componentId: String?
)
