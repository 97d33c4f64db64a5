package com.syrefen.messaging

/**
 * A file attached to a message: its id, name, size in bytes and download state.
 */
data class FileInfo(
    val id: Long,
    val name: String,
    val size: Long,
    val state: FileState = FileState.Default,
)
