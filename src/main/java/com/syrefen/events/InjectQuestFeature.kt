/*
 * Resolves the QuestNavigator, imported under the alias QuestFeature, from the key factory's Koin
 * container on every call.
 */
package com.syrefen.events

import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import navigation.QuestNavigator as QuestFeature

class InjectQuestFeature(thisInject: EventComponentViewKeyFactory) : () -> QuestFeature {
    private val thisInject: KoinComponent = thisInject
    private val qualifier: Qualifier? = null
    private val parameters: ParametersDefinition? = null

    /**
     * The alias changes only the name here; Koin looks up navigation.QuestNavigator.
     */
    override fun invoke(): QuestFeature = thisInject.getKoin().get(qualifier, parameters)
}
