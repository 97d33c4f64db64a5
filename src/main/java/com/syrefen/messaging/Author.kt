package com.syrefen.messaging

/**
 * The writer of a message; a null [id] is an author without a profile to open.
 */
data class Author(
    val id: Long?,
    val name: String,
    val imageUrl: String? = null,
)
