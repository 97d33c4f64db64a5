/*
 * An abstract Room database that exposes a DownloadDao; Room generates its implementation.
 */
package com.syrefen.downloader;

import androidx.room.RoomDatabase;

public abstract class DownloaderDatabase extends RoomDatabase {
    public abstract DownloadDao downloadDao();
}
