package com.syrefen.chats.data

/** An attendee mentioned in a message ([LastMessage.mentions]): the id and the name the mention shows. */
internal data class SimpleAttendee(val attendeeId: Long, val name: String?)
