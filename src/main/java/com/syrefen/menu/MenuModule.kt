package com.syrefen.menu

import com.syrefen.ComponentKeysContract
import com.syrefen.events.EventComponentViewKeyFactory
import org.koin.dsl.bind
import org.koin.dsl.module

/**
 * The side menu: its navigator, and the mapping of event components to the screens the menu and
 * the dashboard open.
 */
val menuModule = module {
    single { MenuFlowResetter() } bind MenuNavigator::class
    single { EventComponentViewKeyFactory() } bind ComponentKeysContract::class
}
