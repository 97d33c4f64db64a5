package com.syrefen.menu

import profilecard.ProfileCardProvider

/** Resolves [ProfileCardProvider] from the root Koin scope. */
class MenuModelSpecialInjectDefault11 (private val thisMenuModel: MenuModel) : () -> Any? {

    /**
     * Looks up on every call; Koin throws when no definition is registered.
     */
    override operator fun invoke() = thisMenuModel.getKoin().get<ProfileCardProvider>()
}
