/*
 * Identifies, by its id alone, an alarm that should be cancelled.
 */
package com.syrefen.meetings.service

internal data class ToCancel(
    val alarmId: String
) : MessageWithAuthorItem
