package com.syrefen.menu

import com.syrefen.events.EventDetailsSource

/** Resolves [EventDetailsSource] from the root Koin scope. */
class MenuModelSpecialInjectDefault3 (private val thisMenuModel: MenuModel) : () -> Any? {

    /**
     * Looks up on every call; Koin throws when no definition is registered.
     */
    override operator fun invoke() = thisMenuModel.getKoin().get<EventDetailsSource>()
}
