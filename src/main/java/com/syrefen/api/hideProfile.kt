/*
 * Runs the profile withdrawal request on the IO dispatcher and discards whatever it returns.
 */
package com.syrefen.api

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Hides the user's profile.
 */
suspend fun DefaultProfileApi.hideProfile() {
    withContext(Dispatchers.IO) {
        mobileApi.withdrawProfile()
    }
}
