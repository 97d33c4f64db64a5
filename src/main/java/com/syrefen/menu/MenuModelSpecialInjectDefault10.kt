package com.syrefen.menu

import com.syrefen.badges.BadgeService

/** Resolves [BadgeService] from the root Koin scope. */
class MenuModelSpecialInjectDefault10 (private val thisMenuModel: MenuModel) : () -> Any? {

    /**
     * Looks up on every call; Koin throws when no definition is registered.
     */
    override operator fun invoke() = thisMenuModel.getKoin().get<BadgeService>()
}
