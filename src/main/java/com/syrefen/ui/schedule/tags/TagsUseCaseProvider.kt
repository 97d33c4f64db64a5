/*
 * Resolves a TagsUseCase from the given component's Koin container whenever invoked, so callers
 * can hold it as a plain function type.
 */
package com.syrefen.ui.schedule.tags

import com.syrefen.domain.TagsUseCase
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * A provider for [TagsUseCase].
 */
internal class TagsUseCaseProvider(
    private val koinComponent: KoinComponent
) : () -> TagsUseCase {
    
    /**
     * Null selects the unqualified definition.
     */
    private val qualifier: Qualifier? = null
    
    /**
     * Null passes no injection parameters.
     */
    private val parameters: ParametersDefinition? = null
    
    override fun invoke(): TagsUseCase = koinComponent.getKoin().run {
        get(
            TagsUseCase::class,
            qualifier,
            parameters
        )
    }
}
