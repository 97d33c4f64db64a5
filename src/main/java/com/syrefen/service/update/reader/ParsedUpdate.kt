package com.syrefen.service.update.reader

import com.syrefen.api.mobile.entities.NotificationsSettings
import com.syrefen.api.mobile.entities.Profile

/**
 * The signed-in user's profile of the event and its notification settings as the mobile API gives
 * them, read with the event's content; the write step stores them (WriteProfileOperation).
 */
class ParsedUpdate(val profile: Profile, val settings: NotificationsSettings) : EventInfoReadResult
