/*
 * Handles a flow error by emitting a default-constructed OnboardingInfo in its place, so
 * collectors still get a value.
 */
package com.syrefen.auth.welcome

import com.syrefen.api.content.entities.EventStrings
import kotlinx.coroutines.flow.FlowCollector

// suspend fun (FlowCollector<OnboardingInfo>, Throwable) -> Unit
class WelcomeModelOnboardingInfo3 {
    /**
     * The Throwable is not examined, so every kind of failure leads to the same default info.
     */
    suspend operator fun invoke(collector: FlowCollector<EventStrings.OnboardingInfo>, e: Throwable) {
        collector.emit(EventStrings.OnboardingInfo())
    }
}
