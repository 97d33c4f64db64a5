/*
 * Outdoor maps repository that builds pin flows from the events repository. It also holds the
 * database and DAO. OutdoorMapModel reads eventsSource directly to build its own pins flow.
 */
package com.syrefen.maps.data.room;

import androidx.paging.a0_2;

import com.syrefen.events.EventCourses;
import com.syrefen.events.EventsRepository;
import com.syrefen.ui.schedule.endless.sessions.calendar.CalendarSessionsFlow;

import domain.OutdoorMapsRepository;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

import storage.MapsDao;

public final class RoomOutdoorMapsRepository implements OutdoorMapsRepository {
    public final MapsDatabase database;
    public final MapsDao dao;
    /**
     * Cast to EventCourses wherever it is used, so any other EventsRepository makes those calls
     * throw ClassCastException.
     */
    public final EventsRepository eventsSource;

    public RoomOutdoorMapsRepository(MapsDatabase mapsDatabase, MapsDao mapsDao, EventsRepository eventsRepository) {
        this.database = mapsDatabase;
        this.dao = mapsDao;
        this.eventsSource = eventsRepository;
    }

    public final Flow pin(long eventId, long pinId, Long floorId) {
        // The event observed by id is combined with a flatMapLatest block built from this
        // repository, eventId and pinId.
        kotlinx.coroutines.flow.Flow latest = FlowKt.F(((EventCourses) this.eventsSource).observeEvent(eventId),
                new RoomOutdoorMapsRepository$pin$$inlined$flatMapLatest$1(null, this, eventId, pinId));
        // Variant 9 is passed to CalendarSessionsFlow along with the combined flow.
        CalendarSessionsFlow calendarSessionsFlow = new CalendarSessionsFlow(latest, 9);
        // floorId joins only at this last stage, and the result runs on Dispatchers.b.
        return FlowKt.y(FlowKt.p(new a0_2(28, calendarSessionsFlow, floorId)), Dispatchers.b);
    }
}
