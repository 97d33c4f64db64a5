package com.syrefen.meetings.ui.list

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map

// Event title for the current locale; a failure falls back to the default title.
internal fun MeetingsModel.titleFlow(locales: Flow<String>): Flow<String> = locales
  .flatMapLatest { locale ->
    api.eventTitle(meetingId, locale)
  }
  .map {
    // Only the first component of each result is used as the title.
    it.first
  }
  .catch {
    // After any failure, the fallback is emitted once and later locale changes are ignored.
    emitFallbackTitle(this@titleFlow)
  }
