package com.syrefen.ui.session.questions

import com.syrefen.events.EventApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class TokenSourceProvider(
    private val owner: QuestionsTabTitle,
) : () -> Any? {
    private val qualifier: Qualifier? = null
    private val parameters: (() -> ParametersHolder)? = null

    /**
     * Resolves the default EventApi binding (the settings store TabTitleEvents reads) from Koin on every call, with no qualifier or
     * parameters.
     */
    override fun invoke() = owner.getKoin().get<EventApi>(qualifier, parameters)
}
