/*
 * Provides MessagesRouter on demand, looking it up on every invoke in the Koin container that the
 * delegated WelcomeRouter component exposes.
 */
package com.syrefen.ui.session

import org.koin.core.component.KoinComponent
import com.syrefen.auth.welcome.WelcomeRouter
import com.syrefen.messaging.MessagesRouter

class QuestionsRouterMessagesInject(
    component: WelcomeRouter,
) : Function0<MessagesRouter>, KoinComponent by component {

    override fun invoke() = getKoin().get<MessagesRouter>()
}
