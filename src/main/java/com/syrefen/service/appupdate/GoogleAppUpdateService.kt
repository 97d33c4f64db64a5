package com.syrefen.service.appupdate

import android.app.Activity
import androidx.activity.ComponentActivity
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.google.android.material.snackbar.Snackbar
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.android.play.core.ktx.requestAppUpdateInfo
import com.syrefen.service.R
import kotlinx.coroutines.launch
import logging.Logger
import org.koin.core.component.KoinComponent

/**
 * In-app updates through Google Play for one activity: on start it checks the minimum version that
 * the API still supports and the update that Play offers. An unsupported version forces an
 * immediate update (cancelling it closes the activity); otherwise a flexible update is offered
 * once, and a downloaded one is installed when the user taps the snackbar's action.
 */
class GoogleAppUpdateService(val activity: ComponentActivity) : KoinComponent, InstallStateUpdatedListener {

    internal val apiClient = injectApiClient()

    val appUpdateManager: AppUpdateManager by lazy { GoogleAppUpdateInitializer(this, 0)() as AppUpdateManager }

    var isDisposed = false
        private set

    /** The update on screen must be installed: a refusal closes the activity. */
    var forceUpdate = false

    /** The user refused the flexible update; it is not offered again while the activity lives. */
    var updateDeclined = false

    private val launcher = activity.registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) {
        when (it.resultCode) {
            Activity.RESULT_OK -> Logger.log("AppUpdate", "User's approval is granted. Downloading update")
            Activity.RESULT_CANCELED -> if (forceUpdate) activity.finish() else updateDeclined = true
        }
        forceUpdate = false
    }

    fun start() {
        appUpdateManager.registerListener(this)
        activity.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) = dispose()
        })
        activity.lifecycleScope.launch { runUpdateChecks() }
    }

    fun dispose() {
        if (!isDisposed) {
            isDisposed = true
            GoogleAppUpdateInitializer(this, 1)()
        }
    }

    override fun onStateUpdate(state: InstallState) {
        if (state.installStatus() == InstallStatus.DOWNLOADED) {
            onUpdateDownloaded { onStateUpdate() }
        }
    }

    internal suspend fun checkUpdates() {
        val supported = checkAppVersionSupported()
        try {
            val info = appUpdateManager.requestAppUpdateInfo()
            if (info.updateAvailability() != UpdateAvailability.UPDATE_AVAILABLE) return
            val type = if (supported) AppUpdateType.FLEXIBLE else AppUpdateType.IMMEDIATE
            if ((!supported || !updateDeclined) && info.isUpdateTypeAllowed(type)) {
                forceUpdate = !supported
                appUpdateManager.startUpdateFlowForResult(info, launcher, AppUpdateOptions.defaultOptions(type))
            }
        } catch (e: kotlinx.coroutines.CancellationException) {
            throw e
        } catch (e: Throwable) {
            Logger.e("AppUpdate", 4, "[Google Play] Unable to check for updates", e)
        }
    }

    /**
     * Resumes an immediate update that was left running, and offers to install a downloaded one.
     */
    internal suspend fun checkOngoingGooglePlayUpdates() {
        try {
            val info = appUpdateManager.requestAppUpdateInfo()
            if (info.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                forceUpdate = true
                appUpdateManager.startUpdateFlowForResult(
                    info, launcher, AppUpdateOptions.defaultOptions(AppUpdateType.IMMEDIATE)
                )
            }
        } catch (e: kotlinx.coroutines.CancellationException) {
            throw e
        } catch (e: Throwable) {
            Logger.e("AppUpdate", 4, "[Google Play] Unable to request update", e)
        }
        checkDownloadedUpdate()
    }

    internal fun onUpdateDownloaded(action: suspend () -> Unit) {
        Snackbar.make(activity.findViewById<android.view.View>(android.R.id.content)!!, R.string.app_update_downloaded, Snackbar.LENGTH_INDEFINITE)
            .setAction(R.string.app_update_restart, UpdateDownloadedClickListener(this, action))
            .show()
    }
}

/**
 * Compares dotted version names part by part as numbers ("1.10" > "1.9"); a missing part counts as
 * 0. Gives a negative number, zero or a positive number as [first] is older, equal or newer.
 */
internal fun compareVersions(first: String, second: String): Int {
    val a = first.split('.').map { it.trim().takeWhile(Char::isDigit).toIntOrNull() ?: 0 }
    val b = second.split('.').map { it.trim().takeWhile(Char::isDigit).toIntOrNull() ?: 0 }
    for (i in 0 until maxOf(a.size, b.size)) {
        val diff = a.getOrElse(i) { 0 }.compareTo(b.getOrElse(i) { 0 })
        if (diff != 0) return diff
    }
    return 0
}
