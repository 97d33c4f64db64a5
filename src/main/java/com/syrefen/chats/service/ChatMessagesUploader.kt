package com.syrefen.chats.service

import app.api.ApiEnvironment
import app.garnevan.rpc.MessageRequest
import app.garnevan.rpc.RoomRequest
import app.wrappers.ValueHolder
import com.syrefen.chats.data.ChatAttachmentsDao
import com.syrefen.chats.data.ChatDatabase2
import com.syrefen.chats.data.ChatMessage
import com.syrefen.chats.data.ChatMessagesStore
import com.syrefen.chats.data.MessageEntity2
import com.syrefen.chats.service.MessageMapper.removeLinks
import com.syrefen.chats.service.MessageMapper.toChatMessage
import config.SessionConfig
import garnevan.api.rest.RestApi
import garnevan.api.websocket.WebSocketConnection
import garnevan.data.Message
import kotlinx.coroutines.flow.StateFlow
import java.util.Date

/**
 * Sends the user's messages: each is stored first as PENDING under the client's id (so it shows at
 * once and can be sent again), then SENDING, and replaced by the server's copy once stored there,
 * or marked ERROR.
 */
internal class ChatMessagesUploader(
    private val config: SessionConfig,
    private val sessionState: StateFlow<ChatSession.State>,
    private val credentials: StateFlow<SessionCredentials?>,
    private val client: ValueHolder<WebSocketConnection>,
    private val restApi: RestApi,
    private val roomsDao: ChatMessagesStore,
    private val messagesDao: ChatDatabase2,
    private val attachmentsDao: ChatAttachmentsDao
) {

    suspend fun sendGroupMessage(roomId: String, text: CharSequence, clientId: String, reply: String?, attachment: ChatAttachment? = null) {
        val date = messagesDao.getLastMessageDate(roomId, ChatMessage.Type.I)
            ?.let { Date(maxOf(it.time + 1L, System.currentTimeMillis())) } ?: Date()
        messagesDao.saveMessage(MessageEntity2(clientId, ChatMessage.Type.UNSPECIFIED, ChatMessage.Status.PENDING,
            text.toString().removeLinks(), config.userId, roomId, date, date, clientId))
        check(sessionState.value == ChatSession.State.STARTED && credentials.value != null) {
            "Can't send a message when chat session is not started"
        }
        messagesDao.updateMessageStatus(clientId, ChatMessage.Status.SENDING)
        // A reply quotes the message by a link to it, which the text shows without; a mention goes as "@" and its user.
        val body = if (reply == null) text.withMentions() else "[ ](${ApiEnvironment.resolve(CHAT_URL).trimEnd('/')}/?msg=$reply)${text.withMentions()}"
        val sent = try {
            if (attachment == null) client.value.send(MessageRequest(clientId, roomId, body)) as Message
            // A file goes up with its text through the REST API; the server's message takes the pending one's place.
            else restApi.upload(ApiEnvironment.resolve(CHAT_URL), roomId, credentials.value!!, attachment, body)
                .also { messagesDao.deleteMessages(listOf(clientId)) }
        } catch (e: Exception) {
            messagesDao.updateMessageStatus(clientId, ChatMessage.Status.ERROR)
            throw e
        }
        messagesDao.saveMessages(config.userId, roomId, listOf(sent.toChatMessage()))
    }

    /** Opens (or finds) the direct room with the attendee, then sends to it; the room's id. */
    suspend fun sendDirectMessage(recipientId: Long, text: CharSequence, clientId: String, reply: String?, attachment: ChatAttachment? = null): String {
        val roomId = client.value.send(RoomRequest(recipientId.toString(), 0)) as String
        sendGroupMessage(roomId, text, clientId, reply, attachment)
        return roomId
    }

    suspend fun deleteMessage(messageId: String) {
        client.value.send(RoomRequest(messageId, 1))
        messagesDao.deleteMessages(listOf(messageId))
    }

    /** The text with each mention's span replaced by "@" and the chat user it names ("@all" for everyone), as the server reads mentions. */
    private fun CharSequence.withMentions(): String {
        val spanned = android.text.SpannableString.valueOf(this)
        return spanned.getSpans(0, length, com.syrefen.chats.ui.BlueForegroundSpan::class.java).sortedByDescending { spanned.getSpanStart(it) }
            .fold(toString()) { text, span ->
                text.replaceRange(spanned.getSpanStart(span), spanned.getSpanEnd(span),
                    if (span is com.syrefen.chats.ui.UserMentionSpan) "@" + span.id else "@all")
            }
    }

    internal companion object {
        // The chat host is a placeholder that the syrefen.server setting points at this machine.
        const val CHAT_URL = "https://chat-api.example"
    }
}
