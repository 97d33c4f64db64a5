/*
 * A dialog click listener that carries an event id, a schedule id, an Android context and a
 * calendar use case. On each click it builds a new coroutine body from these four values and hands
 * it to D_2.D together with the background coroutine context.
 */
package com.syrefen.domain;

import android.content.Context;
import android.content.DialogInterface;

import com.syrefen.app.BackgroundCoroutineContext;

import kotlinx.coroutines.D_2;

public final class CalendarAddListener implements DialogInterface.OnClickListener {
    public final Context context;
    public final long eventId;
    public final CalendarUseCase host;
    public final long scheduleId;

    public CalendarAddListener(CalendarUseCase host, Context context, long eventId, long scheduleId) {
        this.host = host;
        this.context = context;
        this.eventId = eventId;
        this.scheduleId = scheduleId;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // The dialog and the button index are ignored, so every button that shares this listener
        // does the same thing.
        D_2.D(BackgroundCoroutineContext.INSTANCE, null, null, new DefaultCalendarUseCase$suggestAddingToCalendar$2$1$1$1$1(eventId, scheduleId, context, host, null), 3);
    }
}
