package com.syrefen.chats.data

/** The url, title and type of a message's attached image, video or file. */
internal data class TypedAttachment(val url: String, val title: String, val type: String?)

/** The url, title and size of a message's attached image. */
internal data class ImageItem(val url: String, val title: String, val width: Int?, val height: Int?)
