package com.syrefen.meetings.domain

/**
 * The meetings store as the attendee lists and session info see it; they only hand it on.
 * The data layer's MeetingsRepository extends it.
 */
interface MeetingsRepository
