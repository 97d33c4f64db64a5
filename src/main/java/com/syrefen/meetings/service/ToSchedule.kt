/*
 * Describes an alarm to set: its id, fire time, event and profile.
 */
package com.syrefen.meetings.service

internal data class ToSchedule(
    val alarmId: String,
    val alarmTime: Long,
    val eventId: Long,
    val profileId: Long,
) : MessageWithAuthorItem
