package com.syrefen.chats.service

import android.content.Context
import androidx.core.app.NotificationCompat
import androidx.core.app.Person
import com.syrefen.notifications.Notification
import com.syrefen.notifications.NotificationDispatcher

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

    override suspend fun onNotificationClicked(context: Context, notification: Notification) {
        // The group and direct chat screens are not in the build yet: the tap opens the app only.
    }
}
