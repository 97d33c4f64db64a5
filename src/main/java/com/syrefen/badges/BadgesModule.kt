package com.syrefen.badges

import com.syrefen.events.EventsMarker
import com.syrefen.service.EventsBridge
import com.syrefen.service.NoBadgeSource
import app.di2.DefinitionParameters
import org.koin.dsl.module

/**
 * The menu's badge counts: the app's start starts the service's pipeline (AppComponent).
 */
val badgesModule = module {
    single<EventsMarker> { EventsBridge(get(), get(), get()) }
    single<BadgeListener> { NoBadgeSource() }
    single<BadgeService> { DefaultBadgeServiceFactory(this, DefinitionParameters()) as DefaultBadgeService }
}
