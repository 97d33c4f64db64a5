/*
 * Sets up every analytics tracker once in start() and then keeps analytics in step with the app
 * through three collectors launched in a service scope. The first maps the current event id to the
 * event's title and test flag and pushes them to the dispatcher's listeners. The second maps it to
 * the profile id and sets it as the user id. The third passes each new language to the trackers.
 * The three collectors share only the current event id source, and each runs independently.
 */
package com.syrefen.service

import analytics.AnalyticsDispatcher
import android.content.Context
import android.provider.Settings
import com.syrefen.R
import com.syrefen.app.AppPreferences
import com.syrefen.app.AppState2
import com.syrefen.app.AppState2Impl
import com.syrefen.createServiceScope
import com.syrefen.events.EventsRepository
import com.syrefen.events.TokenSource
import com.syrefen.profile.data.ProfileRepository
import com.syrefen.AppEnvironment
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import logging.Logger2

class AppAnalyticsService(
    private val context: Context,
    private val preferences: AppPreferences,
    private val appState: AppState2,
    private val eventsRepository: EventsRepository,
    private val tokenSource: TokenSource,
    private val profileRepository: ProfileRepository,
    private val dispatcher: AnalyticsDispatcher,
) {
    /**
     * The three collectors that start() launches run in this scope.
     */
    private val scope = createServiceScope()

    fun start() {
        // Initialization runs first, before any other call is made on a tracker.
        dispatcher.trackers.forEach { it.initialize() }

        val applicationId = context.getString(R.string.flavor_application_id)
        dispatcher.trackers.forEach { it.setAppId() }

        // "android_id" is the Settings.Secure key for the device id; if no value is stored, null
        // is passed to the trackers as is.
        val androidId = Settings.Secure.getString(context.contentResolver, "android_id")
        dispatcher.trackers.forEach { it.setInstallationId(androidId) }
        val appBuild = AppEnvironment.current.build
        dispatcher.trackers.forEach { it.setServerName() }

        // The user id is -1 until the profile collector emits, and it goes back to -1 whenever the
        // profile id is null.
        dispatcher.setUserId(-1L)

        // Tracked once for each call of start(), with null as the first argument.
        dispatcher.trackers.forEach {
            it.track(null, "app_open")
        }

        // Throws ClassCastException if appState is any other AppState2 implementation.
        val currentEventId = (appState as AppState2Impl).currentEventId
        // flatMapLatest drops the previous event's settings observation when the id changes. For
        // id -1, one EventData(null, null, null) is emitted. distinctUntilChanged skips identical
        // EventData, so listeners are only updated on a change. After catch logs an error, this
        // collector ends and gets no further updates.
        currentEventId
            .flatMapLatest { eventId ->
                // No event selected: only empty event data is emitted
                if (eventId == -1L) flowOf(EventData(null, null, null)) else
                eventsRepository.observeSettings(eventId).map { settings ->
                    EventData(eventId, settings.branding.title, settings.settings.isTest)
                }
            }
            .distinctUntilChanged()
            .onEach { eventData -> startEventData(eventData) }
            .catch { logEventDataError(it) }
            .launchIn(scope)
        currentEventId
            .flatMapLatest { eventId -> profileRepository.observeProfileId(eventId) }
            .onEach { userId -> dispatcher.setUserId(userId ?: -1L) }
            .launchIn(scope)
        preferences.language
            .distinctUntilChanged()
            .onEach { language -> dispatcher.trackers.forEach { it.setLanguage(language) } }
            .launchIn(scope)
    }

    /**
     * Each field is sent to every listener in its own pass, in the order id, name, test flag.
     */
    private fun startEventData(it: EventData) {
        dispatcher.listeners.forEach { it2 -> it2.setEventId(it.id) }
        dispatcher.listeners.forEach { it2 -> it2.setEventName(it.name) }
        dispatcher.listeners.forEach { it2 -> it2.setIsTestEvent(it.isTest) }
    }

    private fun logEventDataError(it: Throwable) {
        Logger2.log("Analytics", 4, "Unable to get event data", it)
    }
}
