package com.syrefen

/**
 * The outside services that this build of the app is set up for. A service without settings is
 * not started: crash reporting runs only with [Settings.vkSettings].
 */
class AppEnvironment(@JvmField val settings: Settings) {

    class Settings(@JvmField val vkSettings: VkServiceSettings?)
}
