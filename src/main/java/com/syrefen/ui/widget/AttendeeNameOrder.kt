package com.syrefen.ui.widget

/**
 * Which name an attendee's full name starts with.
 */
enum class AttendeeNameOrder {
    FirstName,
    LastName,
}
