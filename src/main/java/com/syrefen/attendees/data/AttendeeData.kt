/*
 * Bundles an attendee with its values, favorite flag and sessions.
 */
package com.syrefen.attendees.data

import app.util.Attendee2

data class AttendeeData(
    val attendee: Attendee2,
    val values: List<*>,
    val favorite: Boolean,
    val sessions: List<*>,
)
