package com.syrefen.meetings.ui.intervals

/** Publishes the built day cells and rows, then reports the content as loaded. */
internal suspend fun MeetingsIntervalsSettingsModel.emitDayRows(
    dayRows: Pair<List<Day>, List<MeetingsIntervalsSettings.Row>>
) {
    val (days, rows) = dayRows
    dayItems.emit(days)
    rowItems.emit(rows)
    // LoadedEvent is sent only after both lists have been emitted.
    events.emit(LoadedEvent)
}
