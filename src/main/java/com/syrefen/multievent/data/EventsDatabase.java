package com.syrefen.multievent.data;

import androidx.room.RoomDatabase;

/**
 * The local events data source.
 */
public abstract class EventsDatabase extends RoomDatabase {

  /**
   * Gets the repository for events.
   *
   * @return The repository.
   */
  public abstract EventsDao getEventsDao();

}
