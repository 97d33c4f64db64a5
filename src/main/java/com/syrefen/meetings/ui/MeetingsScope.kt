package com.syrefen.meetings.ui

/**
 * The Flow service of the meeting intervals screens: their [IntervalStore], bound under
 * "meeting-intervals-scope:<event id>" while the availability settings are open.
 */
interface MeetingsScope
