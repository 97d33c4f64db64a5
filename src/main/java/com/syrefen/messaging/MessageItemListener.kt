package com.syrefen.messaging

import com.syrefen.api.common.entities.OpenGraphData

/**
 * What the rows of the shared message list do when a part of them is clicked. Each handler gets
 * the clicked part: the item, its author, its image URL, its file, its link preview or its quote.
 * [onLoadPreview] is asked for the link preview of a row that shows a link without one.
 */
class MessageItemListener(
    val onPostImageClick: (String) -> Unit,
    val onShowLinkClick: (OpenGraphData) -> Unit,
    val onShowVideo: (OpenGraphData) -> Unit,
    val onCopyRawClick: (MessageListItem) -> Unit,
    val onShowDocument: (FileInfo) -> Unit,
    val onUserClick: (Author) -> Unit,
    val onLikeLongClick: (MessageListItem) -> Unit,
    val onShowExpertClick: (PostReference) -> Unit,
    val onReplyClick: (MessageListItem) -> Unit,
    val onShowMoreButtonClick: (MessageListItem) -> Unit,
    val onLoadPreview: (String) -> Unit = {},
)
