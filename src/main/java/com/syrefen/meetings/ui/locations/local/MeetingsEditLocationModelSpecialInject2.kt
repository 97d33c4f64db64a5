package com.syrefen.meetings.ui.locations.local

import com.syrefen.meetings.data.ChatItem
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/**
 * Resolves ChatItem from the model's Koin container on each invoke, using the unqualified binding
 * with no parameters.
 */
class MeetingsEditLocationModelSpecialInject2 : Function0<ChatItem> {

    private val thisInject: KoinComponent
    private val qualifier: Qualifier? = null
    private val parameters: (() -> ParametersHolder)? = null

    constructor(
        model: MeetingsEditLocationModel,
    ) {
        thisInject = model
    }

    override fun invoke(): ChatItem =
        thisInject.getKoin()
            .get(qualifier, parameters)
}
