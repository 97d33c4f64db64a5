package com.syrefen.chats.ui.chat.messages.adapter

/**
 * What a message row's taps do (MessageClickListener): each gets the message's id, or the tapped
 * attachment, link, preview or quote; [onUrlClick] gets the file's link from its button, whose tap
 * cancels the file's download. The like button's tap is [onEditClick]; [onAuthorClick] opens
 * an author, [repliedImageSource] gives a quoted image's download.
 */
internal class MessageActions(
    val onAttachmentClick: (MessageAttachment) -> Any?,
    val onUrlClick: (String) -> Any?,
    val onDeleteClick: (String) -> Any?,
    val onEditClick: (String) -> Any?,
    val onPreviewClick: (String) -> Any?,
    val onReplyClick: (String) -> Any?,
    val onRepliedClick: (RepliedMessage) -> Any?,
    val onResendClick: (String) -> Any?,
    val onAuthorClick: (com.syrefen.chats.data.ChatUser) -> Any?,
    val repliedImageSource: (String) -> Any?,
)
