package com.syrefen.service.appupdate

import android.content.Context
import com.google.android.play.core.appupdate.AppUpdateManager as UpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory

/**
 * Index 0 creates the update manager; any other index unregisters the service
 * from the update manager and drops its saved state provider.
 */
class GoogleAppUpdateInitializer(
    private val service: GoogleAppUpdateService,
    private val index: Int,
) : () -> Any {

    override fun invoke(): Any {
        return when (index) {
            0 -> getAppUpdateManager()
            else -> {
                val appUpdateManager = service.appUpdateManager
                // The manager's monitor is held while the service is unregistered as a listener.
                synchronized(appUpdateManager) {
                    appUpdateManager.unregisterListener(service)
                }
                service.activity.savedStateRegistry
                    .unregisterSavedStateProvider("AppUpdate.SavedState")
                // This branch runs only for its side effects, so it returns Unit.
                Unit
            }
        }
    }

    private fun getAppUpdateManager(): UpdateManager {
        val context: Context = service.activity
        // Prefers the application context so the manager does not hold the activity.
        return AppUpdateManagerFactory.create(context.applicationContext ?: context)
    }
}
