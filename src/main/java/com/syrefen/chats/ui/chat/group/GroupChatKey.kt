/*
 * Parcelable key for one group chat's screen. createView builds a GroupChatView whose presenter
 * runs a GroupChatModel for the room. Inside it sits a ChatMessagesView for the thread, with its
 * own presenter, the group's do-nothing invitation presenter and mentions turned on. The modal
 * flag sets both where the screen opens from and what isModal returns.
 */
package com.syrefen.chats.ui.chat.group

import android.content.Context
import android.view.View
import com.syrefen.flow.ViewKey
import com.google.android.gms.internal.mlkit_vision_barcode.C5
import flow.o_2
import com.syrefen.chats.ui.chat.messages.ChatMessagesModel
import com.syrefen.chats.ui.chat.messages.ChatMessagesPresenter
import com.syrefen.chats.ui.chat.messages.ChatMessagesView
import com.syrefen.chats.ui.chat.messages.ChatSessionSource
import kotlinx.parcelize.Parcelize
import org.koin.core.Koin
import org.koin.core.component.KoinComponent

/** The group chat [roomId] ([roomName] until the stored room names it) of the event [eventId]. */
@Parcelize
data class GroupChatKey(
    val roomId: String,
    val roomName: String,
    val eventId: Long,
    val modal: Boolean,
) : ViewKey, KoinComponent {

    /**
     * A modal key opens from the bottom, any other from the left.
     */
    override val origin: ViewKey.Origin
        get() = if (modal) ViewKey.Origin.BOTTOM else ViewKey.Origin.LEFT

    override fun isModal() = modal

    override fun createView(context: Context): View {
        // The context must be an o_2, or this cast throws ClassCastException.
        val flowContext = context as o_2
        return GroupChatView(flowContext, null).apply {
            presenter = GroupChatPresenter(GroupChatModel(eventId, roomId, roomName), flowContext)
            setModal(modal)
            // The room's thread, under the toolbar.
            setMessagesView(ChatMessagesView(flowContext, null).apply {
                // A room id that is not a number, such as "abc", gives 0 as the source's room id.
                presenter = ChatMessagesPresenter(flowContext, ChatMessagesModel(flowContext, eventId, roomId),
                    ChatSessionSource(flowContext, roomId.toLongOrNull() ?: 0, eventId))
                setInvitationPresenter(GroupChatInvitation)
                // A group's members can be mentioned ("@" opens the list).
                setMentionsEnabled(true)
            })
        }
    }

    override fun getKoin(): Koin = C5.a()

    override fun toString(): String = "GroupChat"
}
