/*
 * Returns the TasksFeature held in the key factory's Koin container, resolving it anew on each
 * invocation.
 */
package com.syrefen.events

import com.syrefen.TasksFeature
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class InjectTasksFeature(thisInject: EventComponentViewKeyFactory) : () -> TasksFeature {
    private val thisInject: KoinComponent = thisInject
    /**
     * Null selects the TasksFeature definition registered without a name.
     */
    private val qualifier: Qualifier? = null
    private val parameters: ParametersDefinition? = null

    override fun invoke(): TasksFeature = thisInject.getKoin().get(qualifier, parameters)
}
