/*
 * Queues an attachment download through the model's file downloader, sending the chat session's
 * user id and token as headers. It throws ChatConnectionException when the session or its data is
 * missing.
 */
package com.syrefen.chats.ui.chat.messages

import android.net.Uri
import app.api.ApiEnvironment
import com.syrefen.chats.service.ChatConnectionException
import com.syrefen.chats.service.ChatMessagesUploader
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
        // The session data is required as well, because its userId and token become the request's
        // auth headers.
        val sessionData = chatSession.sessionFlow.value ?: throw ChatConnectionException(
            "Chat session is required for downloading an attachment",
        )
        // The chat server gives its own files' links from its root ("/file-upload/...").
        val url = if (attachmentUrl.startsWith("/")) ApiEnvironment.resolve(ChatMessagesUploader.CHAT_URL).trimEnd('/') + attachmentUrl else attachmentUrl
        // A relative link such as "/file-upload/a.png" has already been joined to the resolved
        // chat URL with its trailing slash trimmed. Absolute links are used unchanged.
        val request = DownloadRequest(
            Uri.parse(url),
            attachmentName,
            mapOf(
                "X-User-Id" to sessionData.userId,
                "X-Auth-Token" to sessionData.token,
            ),
        )
        model.fileDownloader.enqueue(request)
    }
}
