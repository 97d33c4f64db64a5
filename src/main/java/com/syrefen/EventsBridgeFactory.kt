package com.syrefen

import org.koin.core.parameter.ParametersHolder as a_2
import com.syrefen.events.EventsRepository
import com.syrefen.events.TokenSource
import com.syrefen.profile.data.ProfileRepository
import com.syrefen.service.EventsBridge
import org.koin.core.scope.Scope

/**
 * Events bridge factory.
 *
 * @constructor Creates a new factory.
 */
class EventsBridgeFactory : Function2<Scope, a_2, EventsBridge> {

    /**
     * Creates an events bridge.
     * @return Service object.
     */
    override operator fun invoke(scope: Scope, params: a_2): EventsBridge {
        // All three come from the scope, and get throws if one is missing. params are ignored.
        val events = scope.get<EventsRepository>()
        val tokenSource = scope.get<TokenSource>()
        val profile = scope.get<ProfileRepository>()

        return EventsBridge(events, tokenSource, profile)
    }
}
