package com.syrefen.chats.ui.chat.messages.adapter

/**
 * What a message row's taps do (MessageClickListener): each gets the message's id, or the tapped
 * attachment, link, preview or quote. The like button's tap is [onEditClick].
 */
internal class MessageActions(
    val onAttachmentClick: (MessageAttachment) -> Unit,
    val onUrlClick: (String) -> Unit,
    val onDeleteClick: (String) -> Unit,
    val onEditClick: (String) -> Unit,
    val onPreviewClick: (String) -> Unit,
    val onReplyClick: (String) -> Unit,
    val onRepliedClick: (RepliedMessage) -> Unit,
    val onResendClick: (String) -> Unit,
)
