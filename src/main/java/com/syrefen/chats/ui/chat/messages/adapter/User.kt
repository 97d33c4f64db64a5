/*
 * Holds an attendee's id, display name, optional image URL and organizer flag.
 */
package com.syrefen.chats.ui.chat.messages.adapter

data class User(
    val attendeeId: Long,
    val name: String,
    val imageUrl: String?,
    val isOrganizer: Boolean
)
