package com.syrefen.attendees.data.db;

import app.util.AttendeeDetailsDao;
import app.util.MentionDao;

import androidx.room.RoomDatabase;

/**
 * Room generates the concrete subclass, which implements the DAO accessors below.
 */
public abstract class AttendeesDatabase extends RoomDatabase {

    /**
     * Returns a DAO for attendee details.
     *
     * @return the corresponding DAO.
     */
    public abstract AttendeeDetailsDao attendeeDetailsDao();

    /**
     * Returns a DAO for mentions.
     *
     * @return the corresponding DAO.
     */
    public abstract MentionDao mentionDao();
}
