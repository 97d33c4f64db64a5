/*
 * Routes notification taps and arrivals to handlers registered per notification class in
 * handlersByType, and lets them through only when the notification's event does not require
 * credentials that the user lacks. A tap flows through onNotificationClicked, then
 * handleNotificationClick, then shouldHandleNotification, then the handler. The resulting
 * NotificationClickResult becomes a deep-link emission, an error toast, or nothing. start()
 * subscribes to app updates so that the stored and displayed notifications of the screen on top
 * get cleared, using the same clear() path that callers use per component.
 */
package com.syrefen.notifications

import android.content.Context
import com.syrefen.R
import com.syrefen.api.content.entities.findProfile
import com.syrefen.app.AppPreferences
import com.syrefen.auth.data.AuthRepository
import com.syrefen.createMainScope
import com.syrefen.events.EventsRepository
import com.syrefen.events.TokenSource
import com.syrefen.flow.FlowStateStore
import com.syrefen.flow.NamedScreen
import com.syrefen.notifications.data.DefaultNotificationsRepository
import java.util.concurrent.CancellationException
import kotlin.reflect.KClass
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.withContext

internal class NotificationPresenter(
    private val notifications: DefaultNotificationsRepository,
    private val notificationService: NotificationDispatcher,
    private val eventsRepository: EventsRepository,
    private val eventSettingsRepository: TokenSource,
    private val authRepository: AuthRepository,
    private val app: AppPreferences,
    private val multiEventRepository: com.syrefen.multievent.data.EventsRepository,
    private val flowHelper: FlowStateStore,
) : NotificationsComponent {

    // Handlers registered per notification class
    val handlersByType = mutableMapOf<KClass<*>, Any>()

    /**
     * Cancels the displayed notifications before deleting the rows, because their ids are read
     * from the stored rows; deleting first would leave the shown notifications on screen with no
     * ids to cancel.
     */
    override suspend fun clear(componentName: String) {
        val all = notifications.getNotifications(componentName)
        notificationService.cancelNotifications(all.map { it.id })
        notifications.delete(componentName)
    }

    override suspend fun onNotificationClicked(context: Context, notification: Notification?) {
        // The whole click path runs on IO because the permission check may call the settings API
        // and repositories; only the toast in showUnhandledError switches back to Main.
        withContext(Dispatchers.IO) {
            val result = handleNotificationClick(context, notification)
            when (result) {
                is NotificationClickResult.NavigationIntent -> AppNavigationChannels.deepLinkNavigator.tryEmit(
                    result.navigationIntent
                )

                // The generic error passes the event id so the toast can name the event, while the
                // global error passes null and so always shows the common message.
                NotificationClickResult.ShowGenericError -> showUnhandledError(
                    context,
                    notification?.extra?.eventId
                )

                NotificationClickResult.ShowGlobalError -> showUnhandledError(
                    context, null
                )

                NotificationClickResult.None -> Unit
            }
        }
    }

    /**
     * Resolves an event title for the toast; any lookup failure simply falls back to the common
     * message.
     */
    private suspend fun showUnhandledError(context: Context, eventId: Long?) {
        val eventName = try {
            // A null eventId makes `!!` throw, which the Throwable branch turns into a null name,
            // so the common message is shown.
            multiEventRepository.getEventById(eventId!!)?.title
        } catch (e: CancellationException) {
            // Rethrown so coroutine cancellation is not swallowed by the catch-all below.
            throw e
        } catch (e: Throwable) {
            null
        }

        // An empty title is treated like a missing one, e.g. "" gives common_error_message, not an
        // event message with a blank name.
        val errorMessage = if (!eventName.isNullOrEmpty()) {
            context.resources.getString(R.string.error_message_for_event, eventName)
        } else {
            context.resources.getString(R.string.common_error_message)
        }

        // Toasts must be shown on the main thread, and this method is called from the IO context.
        withContext(Dispatchers.Main) {
            context.showErrorToast(errorMessage)
        }
    }

    /**
     * Hands a tap to the handler of the notification's class. A notification without a handler, or
     * one that may not be handled now, gives the generic error; a handler that fails, the global one.
     */
    private suspend fun handleNotificationClick(context: Context, notification: Notification?): NotificationClickResult {
        // A null notification is ignored without showing any error.
        notification ?: return NotificationClickResult.None
        @Suppress("UNCHECKED_CAST")
        val handler = handlersByType[notification::class] as? NotificationHandler<Notification>
            ?: return NotificationClickResult.ShowGenericError
        // Passes false, so if the settings check throws, the tap is refused with the generic
        // error, whereas arrivals default to true.
        if (!shouldHandleNotification(notification, false)) {
            return NotificationClickResult.ShowGenericError
        }
        // Any handler failure becomes the global error, while cancellation still propagates.
        return try {
            handler.onNotificationClicked(context, notification)
            NotificationClickResult.None
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            NotificationClickResult.ShowGlobalError
        }
    }

    /**
     * Unlike taps, an arrival without a handler or failing the check is dropped silently.
     */
    override suspend fun onNotificationReceived(context: Context, notification: Notification) {
        @Suppress("UNCHECKED_CAST")
        val handler = handlersByType[notification::class] as? NotificationHandler<Notification> ?: return
        if (shouldHandleNotification(notification, true)) {
            handler.onNotificationReceived(context, notification)
        }
    }

    /**
     * Returns false only when the event's communication profile marks credentials as required and
     * authRepository reports none. Otherwise the result is true, or defaultValue if a call throws.
     */
    private suspend fun shouldHandleNotification(
        notification: Notification,
        defaultValue: Boolean,
    ): Boolean {
        // Notifications not tied to an event are always handled.
        val eventId = notification.extra?.eventId ?: return true

        // if we can't get profile from API, then we allow notification handling - it's better than skipping
        return try {
            // The locale is fetched first because the settings request is made per event and
            // locale.
            val locale = eventsRepository.getLocale(eventId)
            val dto = eventSettingsRepository.api.getSettings(eventId, locale)
            // A missing profile or missing settings both mean there is no requirement, so handling
            // is allowed.
            val communicationProfile = dto.components.findProfile ?: return true
            val communicationProfileSettings = communicationProfile.settings ?: return true

            if (!communicationProfileSettings.required) {
                return true
            }
            // Example: required = true and no stored credentials for the event gives false, so the
            // tap shows the generic error.
            authRepository.hasCurrentCredentials(eventId)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            defaultValue
        }
    }

    /**
     * Only the foreground state comes through (NotificationsForwardingCollector): on each return to the foreground the
     * notifications of the screen on top are cancelled and forgotten.
     */
    private suspend fun handleStateChange(state: Any?) {
        // If the state is null, or the peeked entry is not a NamedScreen, nothing is cleared.
        val screen = flowHelper.state?.b?.peek<Any>(0) as? NamedScreen ?: return
        // The screen key doubles as the component name under which notifications were stored.
        clear(screen.key)
    }

    /**
     * Each call builds a new scope and a new collection, so calling it twice would clear twice per
     * update.
     */
    override fun start() {
        // flowOn moves the upstream and the onEach state handling onto IO, while collection is
        // launched in a scope of its own.
        flow { app.observeUpdate().collect(NotificationsForwardingCollector(this)) }
            .onEach(::handleStateChange)
            .flowOn(Dispatchers.IO)
            .launchIn(createMainScope())
    }
}
