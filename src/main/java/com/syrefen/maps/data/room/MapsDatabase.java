package com.syrefen.maps.data.room;

import androidx.room.RoomDatabase;

/**
 * indoorMapsDao returns the indoor holder and outdoorMapsDao the outdoor one.
 */
public abstract class MapsDatabase extends RoomDatabase {
    public abstract IndoorMapsDaoHolder indoorMapsDao();

    public abstract OutdoorMapsDaoHolder outdoorMapsDao();
}
