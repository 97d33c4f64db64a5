/*
 * Runs one update check, then rechecks ongoing updates on each resume, suspending until the
 * activity is destroyed.
 */
package com.syrefen.service.appupdate

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

internal suspend fun GoogleAppUpdateService.runUpdateChecks() {
    if (!isDisposed) {
        checkUpdates()
    }
    activity.lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
        checkOngoingWhenResumed()
    }
}
