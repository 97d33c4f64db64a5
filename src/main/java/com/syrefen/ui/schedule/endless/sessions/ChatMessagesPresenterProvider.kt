/*
 * Resolves a ChatMessagesPresenter from the owning Koin component each time this function is
 * invoked.
 */
package com.syrefen.ui.schedule.endless.sessions

import org.koin.core.component.KoinComponent
import org.koin.core.component.get

internal class ChatMessagesPresenterProvider(private val owner: KoinComponent) : () -> ChatMessagesPresenter {
    override fun invoke() = owner.get<ChatMessagesPresenter>()
}
