package com.syrefen.meetings.ui.intervals

/**
 * What the availability settings screen is told while it loads and saves.
 */
sealed interface IntervalsEvent

object LoadingEvent : IntervalsEvent

object LoadedEvent : IntervalsEvent

object LoadErrorEvent : IntervalsEvent

object LoadFailedEvent : IntervalsEvent

object SaveFailedEvent : IntervalsEvent
