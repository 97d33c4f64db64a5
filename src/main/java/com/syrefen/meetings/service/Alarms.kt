/*
 * Groups, for one alarm type, the items to schedule and the items to cancel.
 */
package com.syrefen.meetings.service

internal data class Alarms(
    val type: DefaultMeetingsAlarmService.Type,
    val toSchedule: List<MessageWithAuthorItem>,
    val toCancel: List<MessageWithAuthorItem>
)
