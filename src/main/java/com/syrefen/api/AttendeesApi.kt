/*
 * Attendee calls of an event, each taking the event id and a token. They return attendees by ids,
 * a chat's attendees, the speakers, or one attendee.
 */
package com.syrefen.api

import com.syrefen.api.mobile.entities.Attendee
import com.syrefen.api.mobile.entities.Attendees
import com.syrefen.api.mobile.entities.ChatsAttendees

interface AttendeesApi {
    suspend fun getAttendees(eventId: String, token: String, attendeeIds: List<Long>): Attendees

    suspend fun getChatAttendees(eventId: String, token: String, chatId: String): ChatsAttendees

    suspend fun getSpeakers(eventId: String, token: String): Attendees

    suspend fun getAttendee(eventId: String, token: String, attendeeId: Long): Attendee
}
