/*
 * Resolves the MeetingsService from the key factory's Koin container whenever it is invoked, with
 * no qualifier.
 */
package com.syrefen.events

import com.syrefen.MeetingsService
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class InjectMeetingsService(thisInject: EventComponentViewKeyFactory) : () -> MeetingsService {
    private val thisInject: KoinComponent = thisInject
    private val qualifier: Qualifier? = null
    private val parameters: ParametersDefinition? = null

    /**
     * Koin throws when no MeetingsService definition is found, so a failure surfaces at this call
     * rather than at construction.
     */
    override fun invoke(): MeetingsService = thisInject.getKoin().get(qualifier, parameters)
}
