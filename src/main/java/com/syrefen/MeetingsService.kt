package com.syrefen

/**
 * The meetings service of the current event, resolved before the attendee and speaker screens
 * open; the meetings part binds it in Koin.
 */
interface MeetingsService
