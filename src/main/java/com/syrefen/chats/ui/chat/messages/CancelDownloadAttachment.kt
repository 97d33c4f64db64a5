/*
 * Cancels the file downloader's download for this attachment url.
 */
package com.syrefen.chats.ui.chat.messages

internal fun ChatMessagesModel.cancelDownloadAttachment(attachmentUrl: String) {
	fileDownloader.cancel(attachmentUrl)
}
