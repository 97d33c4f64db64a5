/*
 * Turns a Koin component into a function that returns an AuthStringsUseCase, fetched from that
 * component's container on demand rather than when this object is built.
 */
package com.syrefen.auth.selectmethod

import com.syrefen.auth.common.state.AuthStringsUseCase
import org.koin.core.component.KoinComponent
import org.koin.core.qualifier.Qualifier

/**
 * A reference to a method giving an [AuthStringsUseCase] instance.
 */
class AuthStringsUseCaseInjection(private val thisInject: KoinComponent) : () -> AuthStringsUseCase {

    /**
     * A null qualifier picks the definition registered without a name.
     */
    private val qualifier: Qualifier? = null
    private val parameters = null

    /**
     * The lookup runs on every call, so any scope or lifetime rules come from the Koin module
     * definition, not from this class.
     */
    override fun invoke(): AuthStringsUseCase =
        thisInject.getKoin().get<AuthStringsUseCase>(AuthStringsUseCase::class, qualifier, parameters) as AuthStringsUseCase
}
