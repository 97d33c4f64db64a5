/*
 * Resolves an EventsRepository from the owner's Koin container each time it is invoked, passing no
 * qualifier and no parameters.
 */
package com.syrefen.ui.session.questions

import com.syrefen.events.EventsRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class EventsRepositoryProvider(
    private val owner: QuestionsTabTitle,
) : () -> Any? {
    private val qualifier: Qualifier? = null
    private val parameters: (() -> ParametersHolder)? = null

    override fun invoke() = owner.getKoin().get<EventsRepository>(qualifier, parameters)
}
