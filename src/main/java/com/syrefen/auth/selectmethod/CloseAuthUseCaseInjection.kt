/*
 * Exposes a CloseAuthUseCase lookup as a plain function, so code that expects a supplier can
 * resolve the instance from the given Koin component lazily.
 */
package com.syrefen.auth.selectmethod

import com.syrefen.auth.common.state.CloseAuthUseCase
import org.koin.core.component.KoinComponent
import org.koin.core.qualifier.Qualifier

/**
 * A reference to a method giving a [CloseAuthUseCase] instance.
 */
class CloseAuthUseCaseInjection(private val thisInject: KoinComponent) : () -> CloseAuthUseCase {

    private val qualifier: Qualifier? = null
    private val parameters = null

    /**
     * Resolves through the component's Koin instance on each call, with no qualifier and no
     * parameters.
     */
    override fun invoke(): CloseAuthUseCase =
        thisInject.getKoin().get<CloseAuthUseCase>(CloseAuthUseCase::class, qualifier, parameters) as CloseAuthUseCase
}
