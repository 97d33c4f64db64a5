package com.syrefen.menu

import com.syrefen.events.EventsRepository

/** Resolves [EventsRepository] from the root Koin scope. */
class MenuModelSpecialInjectDefault1 (private val thisMenuModel: MenuModel) : () -> Any? {

    /**
     * Looks up on every call; Koin throws when no definition is registered.
     */
    override operator fun invoke() = thisMenuModel.getKoin().get<EventsRepository>()
}
