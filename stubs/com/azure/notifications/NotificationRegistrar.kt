// Stand-in for the Azure notification hub SDK (com.azure.notifications), which no registry here
// serves: a push hub is an outside service, so a subscription is only recorded on the device.
package com.azure.notifications

/**
 * The hub that the device registers with: its name and connection string.
 */
class NotificationHub(val hubPath: String, val connectionString: String)

/**
 * Registers a device token with a hub under a set of tags. The stand-in keeps the last registration
 * of each hub, so the app can read what it is subscribed to.
 */
object NotificationRegistrar {

    class Registration(val token: String, val tags: List<String>)

    val registrations = mutableMapOf<String, Registration>()

    @JvmStatic
    @Synchronized
    fun subscribe(hub: NotificationHub, token: String, tags: List<String>) {
        require(token.isNotEmpty()) { "A registration needs a device token" }
        registrations[hub.hubPath] = Registration(token, tags.distinct())
    }
}
