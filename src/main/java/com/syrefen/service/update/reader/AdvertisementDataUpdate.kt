package com.syrefen.service.update.reader

import com.syrefen.api.content.entities.Schedule

/**
 * The event's schedule as its content storage holds it (sessions, tags, advertisements), read
 * because the content is newer than the one written; the write step stores its sessions
 * (BuildSessionsOperation).
 */
class AdvertisementDataUpdate(val schedule: Schedule) : ScheduleReadResult
