package com.syrefen.maps.data.room;

import androidx.room.RoomDatabase;

/**
 * pinDao returns the indoor holder and mapDao the outdoor one.
 */
public abstract class MapsDatabase extends RoomDatabase {
    public abstract IndoorMapsDaoHolder pinDao();

    public abstract OutdoorMapsDaoHolder mapDao();
}
