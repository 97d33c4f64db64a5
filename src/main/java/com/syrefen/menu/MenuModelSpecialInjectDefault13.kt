package com.syrefen.menu

import analytics.AnalyticsDispatcher

/** Resolves [AnalyticsDispatcher] from the root Koin scope. */
class MenuModelSpecialInjectDefault13 (private val thisMenuModel: MenuModel) : () -> Any? {

    /**
     * Looks up on every call; Koin throws when no definition is registered.
     */
    override operator fun invoke() = thisMenuModel.getKoin().get<AnalyticsDispatcher>()
}
