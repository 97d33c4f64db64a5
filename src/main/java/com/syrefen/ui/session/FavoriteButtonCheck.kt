package com.syrefen.ui.session

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun SessionFlowHolder.onFavoriteButtonChecked(checked: Boolean) {
    with(model) {
        // setFavoriteBlock runs on the IO dispatcher, away from the main thread.
        withContext(Dispatchers.IO) {
            setFavoriteBlock(checked)
        }
    }
}
