package com.syrefen.menu

import com.syrefen.qr.profile.ProfileQrPlaceholder

/** Resolves [ProfileQrPlaceholder] from the root Koin scope. */
class MenuModelSpecialInjectDefault12 (private val thisMenuModel: MenuModel) : () -> Any? {

    /**
     * Looks up on every call; Koin throws when no definition is registered.
     */
    override operator fun invoke() = thisMenuModel.getKoin().get<ProfileQrPlaceholder>()
}
