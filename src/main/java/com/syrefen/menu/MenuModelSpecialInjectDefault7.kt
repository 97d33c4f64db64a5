package com.syrefen.menu

import com.syrefen.app.AppMarkerE

/** Resolves [AppMarkerE] from the root Koin scope. */
class MenuModelSpecialInjectDefault7 (private val thisMenuModel: MenuModel) : () -> Any? {

    /**
     * Looks up on every call; Koin throws when no definition is registered.
     */
    override operator fun invoke() = thisMenuModel.getKoin().get<AppMarkerE>()
}
