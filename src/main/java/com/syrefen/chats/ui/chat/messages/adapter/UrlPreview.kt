package com.syrefen.chats.ui.chat.messages.adapter

import com.syrefen.lifecycle.AppState

/** The link preview of a message: its [url], opened in the app while the app is [AppState.ACTIVE]. */
data class UrlPreview(val url: String, val state: AppState)
