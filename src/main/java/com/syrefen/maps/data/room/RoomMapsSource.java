/*
 * Keeps the maps database, a MapsDao and the events repository passed at construction; the code
 * defines no behaviour beyond holding these three references.
 */
package com.syrefen.maps.data.room;

import com.syrefen.events.EventsRepository;

import domain.MapsSource;

import storage.MapsDao;

public final class RoomMapsSource implements MapsSource {
    public final MapsDatabase database;
    public final MapsDao dao;
    public final EventsRepository eventsSource;

    public RoomMapsSource(MapsDatabase mapsDatabase, MapsDao mapsDao, EventsRepository eventsRepository) {
        this.database = mapsDatabase;
        this.dao = mapsDao;
        this.eventsSource = eventsRepository;
    }
}
