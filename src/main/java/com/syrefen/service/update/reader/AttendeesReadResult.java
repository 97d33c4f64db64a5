package com.syrefen.service.update.reader;

import com.syrefen.api.content.entities.EventSettings;

/**
 * Event details that ContentWriteOperation's case 0 saves in the event's file store
 * (EventDetailsSource.fileRepository). No reader makes one yet.
 */
public interface AttendeesReadResult extends ReadResult {
    EventSettings getAttendees();
}
