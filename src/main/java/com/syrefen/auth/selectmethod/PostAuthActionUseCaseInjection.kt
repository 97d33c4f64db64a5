/*
 * Adapts a Koin component into a supplier of PostAuthActionUseCase, so the container lookup is put
 * off until the function is invoked.
 */
package com.syrefen.auth.selectmethod

import com.syrefen.auth.common.state.PostAuthActionUseCase
import org.koin.core.component.KoinComponent
import org.koin.core.qualifier.Qualifier

/**
 * A reference to a method giving a [PostAuthActionUseCase] instance.
 */
class PostAuthActionUseCaseInjection(private val thisInject: KoinComponent) : () -> PostAuthActionUseCase {

    /**
     * Leaving the qualifier null resolves the definition registered without a name, and the null
     * parameters pass no values to it.
     */
    private val qualifier: Qualifier? = null
    private val parameters = null

    /**
     * Each call makes a fresh request to Koin, so whether the same instance comes back depends on
     * how the type is declared in its module.
     */
    override fun invoke(): PostAuthActionUseCase =
        thisInject.getKoin().get<PostAuthActionUseCase>(PostAuthActionUseCase::class, qualifier, parameters) as PostAuthActionUseCase
}
