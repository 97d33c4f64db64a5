/*
 * Room database whose single abstract accessor returns the MediaPositionsDao.
 */
package com.syrefen.mediaviewer.db;

import androidx.room.RoomDatabase;

public abstract class MediaViewerDatabase extends RoomDatabase {

    public abstract MediaPositionsDao mediaDao();
}
