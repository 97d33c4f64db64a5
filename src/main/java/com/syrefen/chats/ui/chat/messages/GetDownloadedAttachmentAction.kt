/*
 * Asks the model's file downloader for the downloaded file stored under this attachment URL, or
 * null.
 */
package com.syrefen.chats.ui.chat.messages

import com.syrefen.downloader.DownloadedFile

internal class GetDownloadedAttachmentAction(
    private val model: ChatMessagesModel,
    private val attachmentUrl: String,
) {
    suspend operator fun invoke(): DownloadedFile? =
        model.fileDownloader.getDownloadedFile(attachmentUrl)
}
