package com.syrefen.meetings.service

/**
 * A change to one meetings alarm: either [ToSchedule] or [ToCancel].
 */
internal sealed interface MessageWithAuthorItem
