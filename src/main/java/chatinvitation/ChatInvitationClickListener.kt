package chatinvitation

import android.view.View
import com.syrefen.chats.ui.chat.messages.invitation.ChatInvitationView

/** The invitation bar's buttons: [kind] 0 accepts the invitation, 1 declines it. */
internal class ChatInvitationClickListener(
    private val view: ChatInvitationView,
    private val kind: Int,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {
            0 -> view.presenter.onAcceptClicked()
            else -> view.presenter.onDeclineClicked()
        }
    }
}
