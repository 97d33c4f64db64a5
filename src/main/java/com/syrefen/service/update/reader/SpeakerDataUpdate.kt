package com.syrefen.service.update.reader

import com.syrefen.api.mobile.entities.Attendees

/**
 * The event's speakers as the mobile API lists them, read because the speakers stored for the
 * event's content locale are older than its content; the write step stores them in the speaker
 * table (ReplaceSpeakersOperation).
 */
class SpeakerDataUpdate(val attendees: List<Attendees.Item>) : SpeakersReadResult
