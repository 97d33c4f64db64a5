/*
 * Fetches a PollRepository from the polls model's Koin container each time it is invoked.
 */
package com.syrefen.ui.session.polls

import com.syrefen.polls.data.PollRepository

internal class PollRepositoryInjector(private val owner: SessionPollsModel) : () -> PollRepository {

    override fun invoke(): PollRepository = owner.getKoin().get()
}
