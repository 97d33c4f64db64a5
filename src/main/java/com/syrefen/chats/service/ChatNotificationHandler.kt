package com.syrefen.chats.service

import android.content.Context
import androidx.core.app.NotificationCompat
import androidx.core.app.Person
import com.syrefen.notifications.Notification
import com.syrefen.notifications.NotificationDispatcher
import com.syrefen.chats.ui.chat.group.GroupChatKey
import com.syrefen.AttendeeNavigator
import com.syrefen.attendees.AttendeeTabType
import com.syrefen.chats.data.ChatDatabase
import com.syrefen.profile.data.ProfileRepository
import com.syrefen.showAttendeeTab
import com.google.android.gms.internal.mlkit_vision_barcode.C5
import flow.Flow
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

/**
 * Shows a chat push as a conversation notification: the room name as its title, the author and
 * the text. Encrypted messages show the placeholder the server sent instead of their text.
 */
class ChatNotificationHandler(private val dispatcher: NotificationDispatcher) : ChatNotificationListener {

    override suspend fun onNotificationReceived(context: Context, notification: Notification) {
        val n = notification as Notification.Chat
        val title = n.payload.roomName
        val text = if (n.payload.isEncrypted) n.placeholderText else n.payload.text.removeLinks()
        val date = n.payload.date.time
        val author = n.payload.author

        dispatcher.showNotification(n) {
            val user = Person.Builder().setName(author ?: title.orEmpty()).build()
            val style = NotificationCompat.MessagingStyle(user)
                .setConversationTitle(title)
                .setGroupConversation(n.roomType == Notification.Chat.RoomType.Group)
                .addMessage(text, date, user)
            setStyle(style)
            setContentTitle(title)
            setContentText(text)
            setWhen(date)
        }
    }

    /**
     * A group chat's push opens that chat over the current screen; a direct chat's push opens the
     * chat tab of the room's other member (a direct room's name is their attendee id).
     */
    override suspend fun onNotificationClicked(context: Context, notification: Notification) {
        val n = notification as Notification.Chat
        val eventId = n.extra?.eventId ?: return
        if (n.roomType == Notification.Chat.RoomType.Group) {
            withContext(Dispatchers.Main) {
                Flow.get(context).set(GroupChatKey(n.roomId, n.payload.roomName.orEmpty(), eventId, true))
            }
        } else {
            val profileId = C5.a().get<ProfileRepository>().getProfileId(eventId)
            val room = C5.a().get<ChatDatabase>().chatSettingsDao().observeRoom(n.roomId, profileId).first()
            val attendeeId = room?.name?.toLongOrNull() ?: return
            withContext(Dispatchers.Main) {
                C5.a().get<AttendeeNavigator>().showAttendeeTab(context, eventId, attendeeId, AttendeeTabType.CHAT)
            }
        }
    }
}
