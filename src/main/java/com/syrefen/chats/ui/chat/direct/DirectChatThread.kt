package com.syrefen.chats.ui.chat.direct

import android.content.Context
import android.view.View
import com.syrefen.chats.ui.chat.messages.ChatMessagesModel
import com.syrefen.chats.ui.chat.messages.ChatMessagesPresenter
import com.syrefen.chats.ui.chat.messages.ChatMessagesView

/**
 * The direct chat with the attendee [attendeeId] of the event [eventId] (the attendee screen's chat
 * tab): the chat thread over the room the signed-in profile shares with them ([DirectChatInteractor];
 * none before the first message, which opens it). The thread is shown while the view is attached.
 */
fun createDirectChatView(context: Context, eventId: Long, attendeeId: Long): ChatMessagesView =
    ChatMessagesView(context, null).apply {
        presenter = ChatMessagesPresenter(context,
            ChatMessagesModel(context, eventId, "", DirectChatInteractor(eventId, attendeeId)),
            DirectChatMessageView(context, eventId))
        setInvitationPresenter(DirectChatInvitationPresenter(context, eventId, attendeeId))
        addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) = onResume()

            override fun onViewDetachedFromWindow(v: View) = onExit()
        })
    }
