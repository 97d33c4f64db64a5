package com.syrefen.service.update.reader;

import com.syrefen.api.content.entities.IndoorMap;

import java.util.List;

/**
 * The event's floor plans with their pins (IndoorMapCollection.json) as read for its content
 * locale; ContentWriteOperation stores them (RoomMapInsertTask).
 */
public interface MeetingsReadResult extends ReadResult {
    List<IndoorMap.Info> getMaps();
}
