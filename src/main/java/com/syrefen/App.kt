package com.syrefen

import android.app.Application
import android.content.res.Configuration

import com.google.android.gms.internal.mlkit_vision_common.Y3_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

class App : Application() {

    /**
     * App component.
     */
    lateinit var component: AppComponent

    /**
     * At app creation event.
     */
    override fun onCreate() {
        super.onCreate()
        // Assigned only after super.onCreate(); onConfigurationChanged reads component, and
        // reading a lateinit property before this assignment throws.
        component = AppComponent(this)
    }

    /**
     * On configuration change event.
     *
     * @param configuration New configuration.
     */
    override fun onConfigurationChanged(configuration: Configuration) {
        // Pass on the configuration of the context built for the configured locale
        val config = component.appSettings.value.config.run {
            Y3_2.a(component.app, locale)
        }.resources.configuration

        // The incoming configuration is not passed on; the superclass receives the one derived
        // from the configured locale.
        super.onConfigurationChanged(config)
    }

    companion object {
        /** Work that outlives the screen that starts it (the media viewer saving a position). */
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    }
}
