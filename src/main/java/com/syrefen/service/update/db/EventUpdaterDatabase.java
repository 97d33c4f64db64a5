package com.syrefen.service.update.db;

import updater.Queries;

import androidx.room.RoomDatabase;

/**
 * Room generates the concrete subclass, including the queries() implementation.
 */
public abstract class EventUpdaterDatabase extends RoomDatabase {
    public abstract Queries queries();
}
