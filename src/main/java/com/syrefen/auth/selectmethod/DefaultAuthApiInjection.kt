/*
 * Wraps a Koin component as a function that supplies a DefaultAuthApi, with each lookup made only
 * when the function is invoked.
 */
package com.syrefen.auth.selectmethod

import com.syrefen.api.DefaultAuthApi
import org.koin.core.component.KoinComponent
import org.koin.core.qualifier.Qualifier

/**
 * A reference to a method giving a [DefaultAuthApi] instance.
 */
class DefaultAuthApiInjection(private val thisInject: KoinComponent) : () -> DefaultAuthApi {

    /**
     * Both lookup arguments are null, so the unnamed definition is resolved with no parameters.
     */
    private val qualifier: Qualifier? = null
    private val parameters = null

    override fun invoke(): DefaultAuthApi =
        thisInject.getKoin().get<DefaultAuthApi>(DefaultAuthApi::class, qualifier, parameters) as DefaultAuthApi
}
