package com.syrefen.menu

import com.syrefen.ComponentKeysContract
import com.syrefen.events.EventComponentViewKeyFactory
import com.syrefen.qr.profile.ProfileQrPlaceholder
import org.koin.dsl.bind
import org.koin.dsl.module
import profilecard.ProfileCardProvider

/**
 * The side menu: its navigator, the mapping of event components to the screens the menu and
 * the dashboard open, and the profile card and QR features those screens are looked up with.
 */
val menuModule = module {
    single { MenuFlowResetter() } bind MenuNavigator::class
    single { EventComponentViewKeyFactory() } bind ComponentKeysContract::class
    single { ProfileCardProvider() }
    single { ProfileQrPlaceholder() }
}
