package com.syrefen.ui.session.polls

import com.syrefen.events.EventApi

/**
 * Looks up the events' settings store (EventApi, which PollsTitleTransform reads) through the
 * owner's Koin container on every call.
 */
internal class TokenSourceInjector(private val owner: SessionPollsTabTitle) : () -> EventApi {

    override fun invoke(): EventApi = owner.getKoin().get()
}
