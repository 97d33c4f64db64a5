package com.syrefen.service.update.reader

import com.syrefen.api.content.entities.OutdoorMap

/**
 * The event's outdoor map with its pins (GlobalMap.json), read because the content is newer than
 * the one written; ContentWriteOperation stores it (RoomMapInsertTask).
 */
class OutdoorMapReadResult(val map: OutdoorMap) : ReadResult
