/*
 * Holds a phone number and an email address as a pair of plain strings.
 */
package com.syrefen.profile.ui.notifications

data class NotificationsContacts(
    val phone: String,
    val email: String
)
