/*
 * Checks ongoing Google Play updates unless the service is disposed.
 */
package com.syrefen.service.appupdate

internal suspend fun GoogleAppUpdateService.checkOngoingWhenResumed() {
    if (!isDisposed) {
        checkOngoingGooglePlayUpdates()
    }
}
