package com.syrefen.messaging

import com.syrefen.api.common.entities.OpenGraphData

/**
 * One message as the shared message list draws it (a feed post, a question): who wrote it, its
 * text and attachments, the reply it quotes, its link preview and what the user may do with it.
 * [date] is already formatted for the row.
 */
data class MessageData(
    val id: Long,
    val author: Author?,
    val text: CharSequence,
    val date: String,
    val imageUrl: String? = null,
    val file: FileInfo? = null,
    val fileCompact: Boolean = false,
    val forwarded: Boolean = false,
    val count: Int = 0,
    val likes: Int = 0,
    val isLiked: Boolean = false,
    val highlighted: Boolean = false,
    val showReply: Boolean = false,
    val showSending: Boolean = false,
    val showMore: Boolean = false,
    val quote: PostReference? = null,
    val previewUrl: String? = null,
    val openGraph: OpenGraphData? = null,
    val color: Int = 0,
    val canLike: Boolean = false,
    val canDelete: Boolean = false,
    val canShare: Boolean = false,
)
