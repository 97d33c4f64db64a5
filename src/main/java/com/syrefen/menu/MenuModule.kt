package com.syrefen.menu

import org.koin.dsl.bind
import org.koin.dsl.module

/**
 * The side menu: its navigator. (The mapping of event components to the screens the menu and the
 * dashboard open, EventComponentViewKeyFactory, is bound here once it compiles.)
 */
val menuModule = module {
    single { MenuFlowResetter() } bind MenuNavigator::class
}
