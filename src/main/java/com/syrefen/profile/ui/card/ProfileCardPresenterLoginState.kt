/*
 * Resets the menu flow for the details router's owner on logout. A login changes nothing.
 */
package com.syrefen.profile.ui.card

import com.syrefen.menu.MenuFlowResetter

internal fun ProfileCardPresenter.onLoginStateChanged(isLogined: Boolean) {
    if (!isLogined) {
        MenuFlowResetter.reset(detailsRouter.owner)
    }
}
