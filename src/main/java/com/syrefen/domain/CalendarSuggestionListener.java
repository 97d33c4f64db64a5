/*
 * A dialog click listener that stores true under the key "schedule.calendarSuggestions" for its
 * event id in the use case's preferences, whichever button is pressed.
 */
package com.syrefen.domain;

import android.content.DialogInterface;

public final class CalendarSuggestionListener implements DialogInterface.OnClickListener {
    public final CalendarUseCase host;
    public final long eventId;

    public CalendarSuggestionListener(CalendarUseCase host, long eventId) {
        this.host = host;
        this.eventId = eventId;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        host.getData().getPreferences().putBoolean(eventId, "schedule.calendarSuggestions", true);
    }
}
