package com.syrefen.profile.ui.card

internal fun ProfileCardPresenter.onLoginStateChanged(isLogined: Boolean) {
    // Only logging out resets the menu flow; logging in does nothing here.
    if (!isLogined) {
        router.lazyKoin.value.setupMenuFlow(router.lifecycleOwner)
    }
}
