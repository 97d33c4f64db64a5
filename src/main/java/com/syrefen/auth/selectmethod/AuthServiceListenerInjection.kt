/*
 * Adapts a Koin component into a zero-argument function that returns an AuthServiceListener,
 * putting off the container lookup until the function is called.
 */
package com.syrefen.auth.selectmethod

import com.syrefen.auth.service.AuthServiceListener
import org.koin.core.component.KoinComponent
import org.koin.core.qualifier.Qualifier

/**
 * A reference to a method giving a [AuthServiceListener] instance.
 */
class AuthServiceListenerInjection(private val thisInject: KoinComponent) : () -> AuthServiceListener {

    private val qualifier: Qualifier? = null
    private val parameters = null

    /**
     * Each call asks Koin again; if no definition is registered for this type, the Koin lookup
     * throws instead of returning.
     */
    override fun invoke(): AuthServiceListener =
        thisInject.getKoin().get<AuthServiceListener>(AuthServiceListener::class, qualifier, parameters) as AuthServiceListener
}
