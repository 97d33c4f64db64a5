package com.syrefen.menu

import com.syrefen.auth.data.AuthRepository

/** Resolves [AuthRepository] from the root Koin scope. */
class MenuModelSpecialInjectDefault4 (private val thisMenuModel: MenuModel) : () -> Any? {

    /**
     * Looks up on every call; Koin throws when no definition is registered.
     */
    override operator fun invoke() = thisMenuModel.getKoin().get<AuthRepository>()
}
