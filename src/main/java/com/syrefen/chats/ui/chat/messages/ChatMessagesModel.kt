package com.syrefen.chats.ui.chat.messages

import android.content.Context
import com.syrefen.auth.data.AuthRepository
import com.syrefen.auth.service.AuthServiceContract
import com.syrefen.chats.data.ChatDatabase
import com.syrefen.chats.data.ChatMessage
import com.syrefen.chats.data.ChatMessagesStore
import com.syrefen.chats.data.participantDao
import com.syrefen.chats.data.ThreadRow
import com.syrefen.chats.service.ChatConnectionException
import com.syrefen.chats.service.ChatRoomsService
import com.syrefen.chats.service.ChatSessionManager
import com.syrefen.chats.service.GarneVanSession
import com.syrefen.downloader.DefaultFileDownloader
import com.syrefen.profile.data.ProfileRepository
import com.google.android.gms.internal.mlkit_vision_barcode.C5
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import java.util.UUID
import com.syrefen.chats.ui.chat.messages.adapter.RepliedMessage
import com.syrefen.mediapicker.PickedMedia
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The thread of the chat room [roomIdSource] gives (the group room [chatId], or a direct chat's room) of
 * the event [eventId]: its stored messages for the signed-in profile, and what the user does with
 * them through the event's chat session.
 */
class ChatMessagesModel(val context: Context, val eventId: Long, val chatId: String,
        val roomIdSource: RoomIdSource = GroupRoom(chatId)) : KoinComponent {

    val authService: AuthServiceContract by inject()
    val authTokensRepository: AuthRepository by inject()
    private val database: ChatDatabase by inject()
    private val chatRoomsService: ChatRoomsService by inject()
    private val profileRepository: ProfileRepository by inject()
    internal val fileDownloader: DefaultFileDownloader by inject()

    override fun getKoin(): Koin = C5.a()

    fun chatRoomsService() = chatRoomsService as ChatSessionManager

    /** The room's messages, newest first, each with its author, quote, attachment and likes; none while no one is signed in. */
    @OptIn(ExperimentalCoroutinesApi::class)
    internal fun messages(): Flow<List<ThreadRow>> = profileRepository.observeProfile(eventId).flatMapLatest { profile ->
        // The placeholder profile (-1) is no one signed in.
        if (profile.id < 0) flowOf(emptyList())
        else roomIdSource.id.flatMapLatest { id ->
            if (id == null) flowOf(emptyList()) else database.chatSettingsDao().observeMessages(id, profile.id)
        }
    }

    /** The attendees who organise the room (its moderators on the chat server); again on each change. */
    @OptIn(ExperimentalCoroutinesApi::class)
    internal fun organizers(): Flow<List<Long>> = roomIdSource.id.flatMapLatest { id ->
        if (id == null) flowOf(emptyList()) else database.readStateDao().getOrganizers(id)
    }

    /** Loads the room's newest messages once the session has started, marks the room read and loads its organizers. */
    suspend fun updateMessages() {
        val session = session()
        session.state.filter { it == com.syrefen.chats.service.ChatSession.State.STARTED }.first()
        // A direct chat has no room before its first message.
        val chatId = roomIdSource.id.first() ?: return
        session.updateMessages(chatId)
        session.readRoom(chatId)
        session.updateOrganizers(chatId)
    }

    /** Sends [text] (a reply to [replyTo] when that is set, with the picked [media] when there is one) under a new id of this client. */
    suspend fun sendMessage(text: CharSequence, replyTo: String?, media: PickedMedia? = null) {
        // A reply quotes a message of the room, so the room is there; else the room's own way of sending
        // (a direct chat's first message opens its room).
        if (replyTo == null) roomIdSource.sendMessage(text, UUID.randomUUID().toString(), media?.let(::PickedAttachment))
        else session().sendGroupMessage(roomId(), text, UUID.randomUUID().toString(), replyTo, media?.let(::PickedAttachment))
    }

    /** The picked media as the file that goes with a message. */
    private class PickedAttachment(val media: PickedMedia) : com.syrefen.chats.service.ChatAttachment {
        override fun getName() = media.name
        override fun getMimeType() = media.mimeType
        override fun getUri() = media.uri
    }

    /** Sends a message that failed again, under its own id. */
    suspend fun resendMessage(messageId: String) {
        val chatId = roomId()
        val row = database.chatSettingsDao().observeMessages(chatId, profileId()).first().firstOrNull { it.id == messageId } ?: return
        session().sendGroupMessage(chatId, row.message, row.id, row.quotedId)
    }

    /** Likes the message, or takes the user's like back; the room's sync brings the count. */
    suspend fun likeMessage(messageId: String) {
        val chatId = roomId()
        val row = database.chatSettingsDao().observeMessages(chatId, profileId()).first().firstOrNull { it.id == messageId } ?: return
        val session = session()
        if (row.liked) session.removeReaction(messageId, ChatMessagesStore.LIKE) else session.addReaction(messageId, ChatMessagesStore.LIKE)
        session.updateMessages(chatId)
    }

    /** The room's other members, as mentions: each by its chat user (the attendee's id) and name. */
    suspend fun participants(): List<mention.AttendeeMention> {
        val userId = profileId().toString()
        return session().usersOfRoom(roomId()).filter { it.id != userId }
            .map { mention.AttendeeMention(it.username ?: it.id, it.name ?: it.username ?: it.id) }
    }

    suspend fun deleteMessage(messageId: String) {
        val row = database.chatSettingsDao().observeMessages(roomId(), profileId()).first().firstOrNull { it.id == messageId }
        // A message that never reached the chat server (pending or failed) is removed here only.
        if (row?.status == ChatMessage.Status.PENDING || row?.status == ChatMessage.Status.ERROR)
            database.participantDao().deleteMessages(listOf(messageId))
        else DeleteMessageAction(this, messageId)()
    }

    /** Downloads the file sent with a message, signed in as the chat's user. */
    suspend fun downloadFile(url: String, name: String) = DownloadAttachmentAction(this, url, name)()

    internal suspend fun profileId() = profileRepository.observeProfile(eventId).first().id

    /** The first message shown at the top of the list, null while the list stands at its newest. */
    val firstPageFlow = MutableStateFlow<Int?>(null)

    /** Marks the room read: the user has seen its newest messages. */
    suspend fun postSeen() {
        session().readRoom(roomId())
    }

    /** Loads the room's messages again, older than [before] among them, as the session syncs the room's history. */
    suspend fun loadNext(before: java.util.Date) {
        session().updateMessages(roomId())
    }

    /** The message [messageId] as the reply row above the input shows it; null when the room has no such message. */
    internal suspend fun getRepliedMessage(messageId: String): RepliedMessage? {
        val row = database.chatSettingsDao().observeMessages(roomId(), profileId()).first().firstOrNull { it.id == messageId } ?: return null
        val attachment = when {
            row.imageUrl != null -> Attachment(row.imageUrl, row.fileName.orEmpty(), ChatMessages.Attachment.Type.IMAGE)
            row.fileUrl != null -> Attachment(row.fileUrl, row.fileName.orEmpty(), ChatMessages.Attachment.Type.FILE)
            else -> null
        }
        return RepliedMessage(row.id, row.author, row.message, attachment)
    }

    /** The quoted [message] in full, as its sheet (MessageDetailsView) shows it; null when the room has no such message. */
    internal suspend fun toRepliedMessage(message: RepliedMessage): com.syrefen.chats.ui.chat.messages.RepliedMessage? {
        val row = database.chatSettingsDao().observeMessages(roomId(), profileId()).first().firstOrNull { it.id == message.messageId } ?: return null
        val attachment = when {
            row.imageUrl != null -> RepliedAttachment(row.fileName.orEmpty(), row.imageUrl, ChatMessages.Attachment.Type.IMAGE, null, null, true)
            row.fileUrl != null -> RepliedAttachment(row.fileName.orEmpty(), row.fileUrl, ChatMessages.Attachment.Type.FILE, null, null, null)
            else -> null
        }
        val date = android.text.format.DateUtils.formatDateTime(context, row.createdDate.time,
            android.text.format.DateUtils.FORMAT_SHOW_DATE or android.text.format.DateUtils.FORMAT_SHOW_TIME)
        return com.syrefen.chats.ui.chat.messages.RepliedMessage(row.id, android.text.SpannableString(row.message), row.author.orEmpty(), attachment, date)
    }

    /** The largest file that goes with a message, in bytes. */
    fun getMaxMediaSize(): Long = MAX_MEDIA_SIZE

    /** Keeps the picked [media] for the next message. */
    fun savePickedMedia(media: PickedMedia): PickedMedia = media

    private fun session(): GarneVanSession =
        chatRoomsService().session(chatId) ?: throw ChatConnectionException("No chat session")

    /** The room shown; a thread's rows are there only once it is. */
    private suspend fun roomId(): String = roomIdSource.id.first() ?: throw ChatConnectionException("No chat room")

    /** The group room [chatId]: its messages go to it. */
    class GroupRoom(private val chatId: String) : RoomIdSource, KoinComponent {
        private val chatRoomsService: ChatRoomsService by inject()

        override val id: Flow<String?> = flowOf(chatId)

        override fun getKoin(): Koin = C5.a()

        override suspend fun sendMessage(text: CharSequence, messageId: String, attachment: com.syrefen.chats.service.ChatAttachment?) {
            val session = (chatRoomsService as ChatSessionManager).session(chatId) ?: throw ChatConnectionException("No chat session")
            session.sendGroupMessage(chatId, text, messageId, null, attachment)
        }
    }

    private companion object {
        // The chat server's upload limit.
        const val MAX_MEDIA_SIZE = 10L * 1024 * 1024
    }
}
