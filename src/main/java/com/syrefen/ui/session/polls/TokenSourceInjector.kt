package com.syrefen.ui.session.polls

import com.syrefen.events.TokenSource

/**
 * Looks up the token source through the owner's Koin container on every call.
 */
internal class TokenSourceInjector(private val owner: SessionPollsTabTitle) : () -> TokenSource {

    override fun invoke(): TokenSource = owner.getKoin().get()
}
