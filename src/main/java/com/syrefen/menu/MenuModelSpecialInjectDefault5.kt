package com.syrefen.menu

import com.syrefen.profile.data.ProfileRepository2

/** Resolves [ProfileRepository2] from the root Koin scope. */
class MenuModelSpecialInjectDefault5 (private val thisMenuModel: MenuModel) : () -> Any? {

    /**
     * Looks up on every call; Koin throws when no definition is registered.
     */
    override operator fun invoke() = thisMenuModel.getKoin().get<ProfileRepository2>()
}
