package com.syrefen.chats.ui.chat.group

import com.syrefen.chats.ui.chat.messages.invitation.ChatInvitationView
import invitation.ChatInvitationPresenter

/** A group room has no invitation to answer: its thread's invitation bar stays hidden. */
internal object GroupChatInvitation : ChatInvitationPresenter {

    override fun bind(chatInvitationView: ChatInvitationView) = Unit

    override fun unbind() = Unit

    override fun onAcceptClicked() = Unit

    override fun onDeclineClicked() = Unit

    override fun setNavigator(navigator: (() -> Unit)?) = Unit
}
