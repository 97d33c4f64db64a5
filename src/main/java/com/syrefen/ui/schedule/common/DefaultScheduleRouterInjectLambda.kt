/*
 * A no-argument function that looks up a WebViewFactory in the Koin container reached through the
 * given WelcomeRouter, which must be a KoinComponent. It passes no qualifier and no parameters,
 * and it runs the lookup again on every invoke.
 */
package com.syrefen.ui.schedule.common

import com.syrefen.auth.welcome.WelcomeRouter
import com.syrefen.web.WebViewFactory
import kotlin.jvm.internal.Lambda

class DefaultScheduleRouterInjectLambda(welcomeRouter: WelcomeRouter) : Lambda<Any>(0), Function0<Any> {

    private val thisInject: org.koin.core.component.KoinComponent = welcomeRouter
    private val qualifier: org.koin.core.qualifier.Qualifier? = null
    private val parameters: Function0<Nothing>? = null

    override fun invoke(): Any {
        return thisInject.getKoin().get<WebViewFactory>(qualifier, parameters)
    }
}
