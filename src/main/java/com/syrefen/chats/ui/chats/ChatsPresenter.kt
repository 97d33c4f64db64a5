package com.syrefen.chats.ui.chats

import com.syrefen.AttendeeNavigator
import com.syrefen.attendees.AttendeeSearchType
import com.syrefen.attendees.AttendeeTabType
import com.syrefen.attendees.ui.search.AttendeeSearchKey
import com.syrefen.chats.service.ChatSession
import com.syrefen.showAttendeeTab
import com.google.android.gms.internal.mlkit_vision_barcode.C5
import com.syrefen.chats.ui.chat.group.GroupChatKey
import com.syrefen.createMainScope
import flow.Flow
import flow.o_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ChatsPresenter(val model: ChatsModel, val context: o_2) : ContactListPresenter {

    val scope = createMainScope()

    var view: ContactListView? = null

    /** The signed-in profile whose chats are shown; -1 while none. */
    @Volatile
    var profileId: Long = -1

    fun onChatItemSelected(chatItem: MessageWithAuthorItem) {
        // This is a statement, not an expression, so item types other than these two are silently
        // ignored.
        when (chatItem) {
            is AttendeeItem -> {
                // Attendee chats open on the chat tab of the attendee screen.
                C5.a().get<AttendeeNavigator>().showAttendeeTab(context, model.eventId, chatItem.booking.id, AttendeeTabType.CHAT)
            }
            is GroupChatItem -> {
                Flow.get(context).set(GroupChatKey(chatItem.roomId, chatItem.roomName, model.eventId, false))
            }
        }
    }

    /** The attendees to chat with open in the attendees' search. */
    override fun searchClick() = Flow.get(context).set(AttendeeSearchKey(model.eventId, AttendeeSearchType.ChatAttendee))

    /** The chat session's sync shows as the list's refresh indicator. */
    fun onLoadingState(isLoading: ChatSession.LoadingState) {
        view?.binding?.refresh?.isRefreshing = isLoading == ChatSession.LoadingState.LOADING
    }

    /** Hides the swiped chat and offers to undo that. */
    fun swipeChat(chatItem: MessageWithAuthorItem) {
        scope.launch {
            model.hide(chatItem, profileId)
            withContext(Dispatchers.Main) { view?.showUndo(chatItem) }
        }
    }

    suspend fun undoHideChat(chatItem: MessageWithAuthorItem) {
        model.unhide(chatItem, profileId)
    }
}
