package com.syrefen.service.update.reader;

import com.syrefen.api.content.entities.IndoorMap;

import java.util.List;

/**
 * The event's named locations on its floor plans, each with the ids of its pins (IndoorMap.json),
 * as read for its content locale; ContentWriteOperation stores them (RoomMapsTask).
 */
public interface MediaReadResult extends ReadResult {
    List<IndoorMap> getMaps();
}
