package com.syrefen.ui.schedule.tags

import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * A provider for the source of the tags of an event and locale.
 */
internal class TagsDaoProvider(
    private val koinComponent: KoinComponent
) : () -> TagsDao {
    
    private val qualifier: Qualifier? = null
    
    private val parameters: ParametersDefinition? = null
    
    /**
     * Resolves on every call with no qualifier or parameters, taking the unqualified TagsDao
     * definition; fails if none is registered.
     */
    override fun invoke(): TagsDao = koinComponent.getKoin().run {
        get(
            TagsDao::class,
            qualifier,
            parameters
        )
    }
}
