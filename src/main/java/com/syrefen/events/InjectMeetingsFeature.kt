/*
 * Supplies the MeetingsFeature from the Koin container reached through the key factory, looking it
 * up again on every invocation.
 */
package com.syrefen.events

import meetings.MeetingsFeature
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class InjectMeetingsFeature(thisInject: EventComponentViewKeyFactory) : () -> MeetingsFeature {
    private val thisInject: KoinComponent = thisInject
    /**
     * Null picks the definition registered without a name.
     */
    private val qualifier: Qualifier? = null
    private val parameters: ParametersDefinition? = null

    override fun invoke(): MeetingsFeature = thisInject.getKoin().get(qualifier, parameters)
}
