package com.syrefen.menu

import com.syrefen.data.DataStore

/** Resolves [DataStore] from the root Koin scope. */
class MenuModelSpecialInjectDefault6 (private val thisMenuModel: MenuModel) : () -> Any? {

    /**
     * Looks up on every call; Koin throws when no definition is registered.
     */
    override operator fun invoke() = thisMenuModel.getKoin().get<DataStore>()
}
