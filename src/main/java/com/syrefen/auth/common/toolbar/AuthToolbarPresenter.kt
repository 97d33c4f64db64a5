package com.syrefen.auth.common.toolbar

import flow.a_2

/**
 * Handles the toolbar of a sign-in screen: its navigation button steps back in the flow.
 */
open class AuthToolbarPresenter(val model: AuthToolbarModel) {

    open fun onNavigationClicked() {
        a_2.c(model.context).goBack()
    }
}
