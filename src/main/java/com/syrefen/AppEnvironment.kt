package com.syrefen

/**
 * The servers and outside services that this build of the app is set up for; [build] names the
 * servers in analytics ("server_name"). A service without settings is not started: crash reporting
 * runs only with [Settings.vkSettings]. environment.AppEnvironment is this class under its older name.
 */
class AppEnvironment(@JvmField val settings: Settings, val build: String = "PROD_RU") {

    class Settings(@JvmField val vkSettings: VkServiceSettings?)

    companion object {
        /** The environment of this build: its servers, and no outside service settings. */
        val current = AppEnvironment(Settings(null))
    }
}
