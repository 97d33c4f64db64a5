package com.syrefen.menu

import com.syrefen.auth.service.AuthServiceContract

/** Resolves [AuthServiceContract] from the root Koin scope. */
class MenuModelSpecialInjectDefault9 (private val thisMenuModel: MenuModel) : () -> Any? {

    /**
     * Looks up on every call; Koin throws when no definition is registered.
     */
    override operator fun invoke() = thisMenuModel.getKoin().get<AuthServiceContract>()
}
