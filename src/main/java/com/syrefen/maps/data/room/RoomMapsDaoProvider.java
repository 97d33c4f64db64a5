/*
 * Keeps the MapsDatabase passed in; the code defines no members beyond that field and the
 * constructor.
 */
package com.syrefen.maps.data.room;

import domain.MapsDaoProvider;

public final class RoomMapsDaoProvider implements MapsDaoProvider {
    public final MapsDatabase database;

    public RoomMapsDaoProvider(MapsDatabase mapsDatabase) {
        this.database = mapsDatabase;
    }
}
