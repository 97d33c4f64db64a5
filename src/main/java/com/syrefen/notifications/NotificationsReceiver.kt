/*
 * Receives Firebase pushes, parses each data map into a Notification, and hands it to the injected
 * NotificationsComponent. For confirmable kinds it then sends a delivery confirmation through
 * DefaultProfileApi. Dependencies are resolved lazily from the global Koin context.
 */
package com.syrefen.notifications

import com.syrefen.api.DefaultProfileApi
import com.syrefen.api.confirmNotification
import com.syrefen.notifications.azure.TokenStore
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import kotlinx.coroutines.runBlocking
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.context.GlobalContext
import logging.Logger

internal class NotificationsReceiver : FirebaseMessagingService(), KoinComponent {

    private val confirmationService by inject<DefaultProfileApi>()

    private val azureTokenRegistrar by inject<TokenStore>()

    private val notificationHandler by inject<NotificationsComponent>()

    /**
     * Injections resolve against the global context, so Koin must be started before the first
     * message or token arrives.
     */
    override fun getKoin(): Koin = GlobalContext.get()

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // Blocks the calling thread until handling and confirmation finish.
        runBlocking {
            val data = remoteMessage.data
            Logger.log(TAG, "Notification received: %s", data)

            // Payloads that fromMap cannot parse are dropped without handling or confirmation.
            val notification = Notification.fromMap(data) ?: return@runBlocking

            notificationHandler.onNotificationReceived(this@NotificationsReceiver, notification)

            // A Chat whose payload is not handled is still passed to the handler above but never
            // confirmed.
            val confirmable =
                (notification is Notification.Chat && notification.payload.isHandled) || notification is Notification.Meeting
            if (!confirmable) return@runBlocking

            val extra = notification.extra ?: return@runBlocking

            // Both IDs are required; if either is missing, confirmation is skipped without
            // logging.
            val eventId = extra.eventId ?: return@runBlocking
            val profileId = extra.profileId ?: return@runBlocking

            try {
                confirmationService.confirmNotification(notification.serverId, eventId, profileId)
                Logger.log(TAG, "Confirmation for notification ${notification.serverId} successfully sent")
            } catch (t: Throwable) {
                Logger.log(TAG, "Unable to send confirmation for notification ${notification.serverId}: ${t.message}")
            }
        }
    }

    override fun onNewToken(token: String) {
        azureTokenRegistrar.saveToken(token)
    }

    companion object {
        private const val TAG = "Notifications"
    }
}
