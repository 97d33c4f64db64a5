package com.syrefen.meetings.service

/**
 * The meetings' work in the background, started once by AppComponent; the meetings service that the
 * attendee and speaker screens resolve before they open.
 */
interface MeetingsSyncService : com.syrefen.MeetingsService
