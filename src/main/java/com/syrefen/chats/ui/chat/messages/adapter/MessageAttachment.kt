package com.syrefen.chats.ui.chat.messages.adapter

/**
 * The image or file a message row shows: opened in the image viewer (an [ImageAttachment]) or
 * downloaded, under [title].
 */
open class MessageAttachment(val url: String, val title: String)

class ImageAttachment(url: String, title: String) : MessageAttachment(url, title)
