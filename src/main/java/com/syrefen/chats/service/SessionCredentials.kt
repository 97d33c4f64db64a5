package com.syrefen.chats.service

/** Who the chat session is logged in as: the chat server's user id and its resume token. */
data class SessionCredentials(val userId: String, val token: String)
