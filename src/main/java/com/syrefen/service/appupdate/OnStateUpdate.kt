/*
 * Asks the update manager to complete the downloaded update on each state update.
 */
package com.syrefen.service.appupdate

internal fun GoogleAppUpdateService.onStateUpdate() {
    appUpdateManager.completeUpdate()
}
