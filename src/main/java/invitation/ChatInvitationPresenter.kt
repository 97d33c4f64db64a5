package invitation

import com.syrefen.chats.ui.chat.messages.invitation.ChatInvitationView

/**
 * Runs a chat's invitation bar (ChatInvitationView): accept or decline the invitation to the
 * room; [setNavigator] is what runs once it is accepted.
 */
interface ChatInvitationPresenter {

    /** The bar is shown: it follows the room's invitation. */
    fun bind(chatInvitationView: ChatInvitationView)

    /** The bar is gone. */
    fun unbind()

    fun onAcceptClicked()

    fun onDeclineClicked()

    fun setNavigator(navigator: (() -> Unit)?)
}
