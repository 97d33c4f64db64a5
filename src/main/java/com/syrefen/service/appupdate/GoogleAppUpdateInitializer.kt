package com.syrefen.service.appupdate

import android.content.Context
import appupdate.UpdateManager
import appupdate.UpdateManagerHolder
import component.UpdateComponent
import contextmodule.ContextModule
import provider.InstanceProvider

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
                    appUpdateManager.listeners.unregister(service)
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
        // A class-level lock ensures the shared component is created once, even across threads.
        val component: UpdateComponent = synchronized(UpdateManagerHolder::class.java) {
            if (UpdateManagerHolder.component == null) {
                // Prefers the application context so the shared component does not hold the
                // activity.
                UpdateManagerHolder.component = UpdateComponent(ContextModule(context.applicationContext ?: context))
            }
            UpdateManagerHolder.component
        }
        // Throws ClassCastException if the provider is not an InstanceProvider.
        return (component.managerProvider as InstanceProvider).get() as UpdateManager
    }
}
