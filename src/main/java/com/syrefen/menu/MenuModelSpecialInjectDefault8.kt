package com.syrefen.menu

import com.syrefen.notifications.NotificationsComponent

/** Resolves [NotificationsComponent] from the root Koin scope. */
class MenuModelSpecialInjectDefault8 (private val thisMenuModel: MenuModel) : () -> Any? {

    /**
     * Looks up on every call; Koin throws when no definition is registered.
     */
    override operator fun invoke() = thisMenuModel.getKoin().get<NotificationsComponent>()
}
