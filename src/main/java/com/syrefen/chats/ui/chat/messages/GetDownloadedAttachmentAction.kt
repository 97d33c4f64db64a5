package com.syrefen.chats.ui.chat.messages

import java.io.File

internal class GetDownloadedAttachmentAction(
    private val model: ChatMessagesModel,
    private val attachmentUrl: String,
) {
    suspend operator fun invoke(): File? =
        model.fileDownloader.getDownloadedFile(attachmentUrl)
}
