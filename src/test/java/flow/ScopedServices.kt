package flow

import android.app.Activity

/**
 * Installs [ScopedKeyServices] in the activity's Flow, as MainActivity's
 * Flow.configure(...).addServicesFactory(ScopedKeyServices()) would (not there yet): the login
 * form's key finds its country code in its scope.
 */
fun installScopedKeyServices(activity: Activity) {
    val keyManager = InternalLifecycleIntegration.require(activity).keyManager
    val factories = KeyManager::class.java.getDeclaredField("servicesFactories").apply { isAccessible = true }
    @Suppress("UNCHECKED_CAST")
    (factories.get(keyManager) as MutableList<ServicesFactory>).add(ScopedKeyServices())
}
