package com.syrefen.chats.service

import java.util.Date

/** A request for the messages of room [roomId] since [since]; equal requests are one pending request. */
data class MessageRequest(val roomId: String, val since: Date)
