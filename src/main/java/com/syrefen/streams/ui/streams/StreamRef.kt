package com.syrefen.streams.ui.streams

/**
 * Stream parameters for Koin.
 */
internal class StreamRef(
    val id: Long,
    val title: String
)
