package com.syrefen.badges

import com.syrefen.events.EventsMarker
import com.syrefen.service.EventsBridge
import com.syrefen.service.NoBadgeSource
import org.koin.dsl.module

/**
 * The menu's badge counts: the service starts its pipeline when it is first asked for.
 */
val badgesModule = module {
    single<EventsMarker> { EventsBridge(get(), get(), get()) }
    single<BadgeListener> { NoBadgeSource() }
    single<BadgeService> { DefaultBadgeService(get(), get(), get()).also { it.start() } }
}
