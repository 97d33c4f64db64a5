package com.syrefen.menu

import com.syrefen.events.TokenSource

/** Resolves [TokenSource] from the root Koin scope. */
class MenuModelSpecialInjectDefault2 (private val thisMenuModel: MenuModel) : () -> Any? {

    /**
     * Looks up on every call; Koin throws when no definition is registered.
     */
    override operator fun invoke() = thisMenuModel.getKoin().get<TokenSource>()
}
