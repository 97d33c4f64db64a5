package com.syrefen.chats.ui.chats

import com.syrefen.attendees.AttendeeTabType
import com.syrefen.auth.welcome.WelcomeRouter
import com.syrefen.chats.ui.chat.group.GroupChatKey
import com.syrefen.createIoScope
import com.syrefen.showAttendeeTab
import flow.Flow

class ChatsPresenter(private val model: ChatsModel, val context: WelcomeRouter) : ContactListPresenter {

    private val scope = createIoScope()

    var view: ContactListView? = null

    fun onChatItemSelected(chatItem: MessageWithAuthorItem) {
        val activityContext = context.context

        // This is a statement, not an expression, so item types other than these two are silently
        // ignored.
        when (chatItem) {
            is AttendeeItem -> {
                val booking = chatItem.booking

                // Attendee chats open on the chat tab of the attendee screen instead of a
                // standalone chat screen.
                context.injected.value.showAttendeeTab(
                    activityContext, chatItem.eventId, booking.attendeeId,
                    AttendeeTabType.CHAT
                )
            }
            is GroupChatItem -> {
                Flow.get(activityContext).set(GroupChatKey(chatItem.roomId, chatItem
                    .roomName, chatItem.roomType, false))
            }
        }
    }
}
