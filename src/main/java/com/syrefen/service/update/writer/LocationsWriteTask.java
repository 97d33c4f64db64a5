/*
 * Drives the locations part of a schedule write. The read result is cast to
 * AdvertisementDataUpdate to reach its schedule. The request supplies the event id and the content
 * locale stamped on each row. All surviving rows then travel to i7_2.a together with the queries.
 */
package com.syrefen.service.update.writer;

import com.syrefen.api.content.entities.Schedule;
import com.syrefen.db.LocationQueries;
import com.syrefen.db.Location;
import com.syrefen.db.SuspendAction;
import com.syrefen.service.update.EventDataRequest;
import com.syrefen.service.update.reader.AdvertisementDataUpdate;
import com.syrefen.service.update.reader.ScheduleReadResult;
import com.google.android.gms.internal.mlkit_vision_barcode.i7_2;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.coroutines.Continuation;

/**
 * Turns schedule locations into Location rows and hands them over in one ReplaceRowsTransaction, tagged
 * 0, on LocationQueries.
 */
public final class LocationsWriteTask implements SuspendAction {
    public final ScheduleReadResult readResult;
    public final LocationQueries queries;
    public final EventDataRequest request;

    @Override
    public final Object run(Continuation continuation) {
        // The read result must be an AdvertisementDataUpdate; any other ScheduleReadResult fails here
        // with ClassCastException.
        Iterable locations = (Iterable) ((AdvertisementDataUpdate) this.readResult).getSchedule().getLocations();
        // Rows keep the schedule's order, and locations that share an id are not merged here.
        ArrayList list = new ArrayList<>();
        Iterator iterator = locations.iterator();
        EventDataRequest request;
        while (true) {
            boolean hasNext = iterator.hasNext();
            // request is read before the exit check, so it holds this.request for the transaction
            // below even when the schedule has no locations; an empty list is then still passed
            // on.
            request = this.request;
            if (!hasNext) {
                break;
            }
            Schedule.Location location = (Schedule.Location) iterator.next();
            long id = location.getId();
            long eventId = request.getEventId();
            String name = location.getName();
            Location entity;
            // Locations without a name are not stored
            if (name == null) {
                entity = null;
            } else {
                long position = location.getPosition();
                Long mapId = location.getMapId();
                Long pinId = location.getPinId();
                Integer pinType = location.getPinType();
                String locale = request.getContentLocale();
                // A row holds the location's id, the request's event id and content locale, then
                // the name, the position, and the map id, pin id and pin type, which may be null.
                // Example: a location Hall with id 3 and an unnamed one yield a single row, (3,
                // eventId, locale, Hall, …).
                entity = new Location(id, eventId, locale, name, position, mapId, pinId, pinType);
            }
            if (entity != null) {
                list.add(entity);
            }
        }
        LocationQueries queries = this.queries;
        i7_2.a(queries, new ReplaceRowsTransaction(queries, list, request, 0));
        return Oc.s_2.a;
    }

    public LocationsWriteTask(ScheduleReadResult readResult, LocationQueries queries, EventDataRequest request) {
        this.readResult = readResult;
        this.queries = queries;
        this.request = request;
    }
}
