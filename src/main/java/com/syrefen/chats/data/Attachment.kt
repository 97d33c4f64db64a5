/*
 * Immutable value holding one message attachment's URL, type, file name and optional image size.
 */
package com.syrefen.chats.data

data class Attachment(

        val attachmentUrl: String,

        val attachmentType: ChatAttachment.Message.Attachment.Type,

        val attachmentFileName: String,

        val attachmentImageWidth: Int?,

        val attachmentImageHeight: Int?

)
