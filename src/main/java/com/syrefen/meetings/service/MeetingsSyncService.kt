package com.syrefen.meetings.service

/**
 * The meetings' work in the background, started once by AppComponent.
 */
interface MeetingsSyncService
