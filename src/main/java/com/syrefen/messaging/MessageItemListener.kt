package com.syrefen.messaging

import com.syrefen.api.common.entities.OpenGraphData

/**
 * What the rows of the shared message list do when a part of them is clicked (MessageClickListener):
 * a click on the row or its send button goes to [onReplyClick], the like count to [onLikeLongClick],
 * the more button to [onShowMoreButtonClick], the author to [onUserClick], the image to
 * [onPostImageClick], the file to [onShowDocument], the link preview to [onShowLinkClick] and the
 * quoted message to [onShowExpertClick]. [onLoadPreview] is asked for the link preview of a row
 * that shows a link without one. [onShowVideo] and [onCopyRawClick] are held for the callers.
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
