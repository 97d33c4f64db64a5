/*
 * Queries Google Play for the update state. If a download is ready to install, it hands
 * onUpdateDownloaded an action that completes the update.
 */
package com.syrefen.service.appupdate

import com.google.android.play.core.ktx.requestAppUpdateInfo
import logging.Logger
import java.util.concurrent.CancellationException

internal suspend fun GoogleAppUpdateService.checkDownloadedUpdate() {
    try {
        val updateInfo = appUpdateManager.requestAppUpdateInfo()
        // 11: the update has been downloaded and is ready to be installed
        if (updateInfo.installStatus() == 11) {
            onUpdateDownloaded { appUpdateManager.completeUpdate() }
        }
    } catch (e: CancellationException) {
        // Rethrows cancellation so the coroutine stops; other errors are only logged.
        throw e
    } catch (e: Throwable) {
        Logger.e("AppUpdate", 4, "[Google Play] Unable to request update", e)
    }
}
