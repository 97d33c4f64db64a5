package com.syrefen.messaging

/**
 * The message that another one replies to, as quoted above the reply; [deleted] is true once the
 * quoted message is gone.
 */
data class PostReference(
    val id: Long,
    val author: Author?,
    val text: String?,
    val imageUrl: String? = null,
    val deleted: Boolean? = null,
)
