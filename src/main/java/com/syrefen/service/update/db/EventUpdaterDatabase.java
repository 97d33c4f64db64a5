/*
 * Room database that hands out ApiData through its one abstract accessor, queries().
 */
package com.syrefen.service.update.db;

import eventdb.ApiData;

import androidx.room.RoomDatabase;

public abstract class EventUpdaterDatabase extends RoomDatabase {
    public abstract ApiData queries();
}
