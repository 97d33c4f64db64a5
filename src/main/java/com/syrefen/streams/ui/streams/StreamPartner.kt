package com.syrefen.streams.ui.streams

/**
 * A partner shown under the stream: its logo, and the page its click opens, if any.
 */
data class StreamPartner(
    val logoUrl: String,
    val url: String?,
)
