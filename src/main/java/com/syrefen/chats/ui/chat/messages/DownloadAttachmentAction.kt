package com.syrefen.chats.ui.chat.messages

import android.net.Uri
import com.syrefen.chats.service.ChatConnectionException
import com.syrefen.downloader.DownloadRequest

internal class DownloadAttachmentAction(
    private val model: ChatMessagesModel,
    private val attachmentUrl: String,
    private val attachmentName: String,
) {
    suspend operator fun invoke() {
        val chatSession = model.chatRoomsService().session(model.chatId) ?: throw ChatConnectionException(
            "Chat session is required for downloading an attachment",
        )
        val sessionData = chatSession.sessionFlow.value ?: throw ChatConnectionException(
            "Chat session is required for downloading an attachment",
        )
        val request = DownloadRequest(
            Uri.parse(attachmentUrl),
            attachmentName,
            mapOf(
                "X-User-Id" to sessionData.userId,
                "X-Auth-Token" to sessionData.token,
            ),
        )
        model.fileDownloader.enqueue(request)
    }
}
