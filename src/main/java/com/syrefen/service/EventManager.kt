package com.syrefen.service

import com.syrefen.app.AppSettings
import com.syrefen.app.AppState
import com.syrefen.createMainScope
import com.syrefen.service.update.UpdateTask
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import logging.Logger

/**
 * Keeps the current event's content on the device up to date while the app is in the foreground:
 * [start] (AppStateListener, when the app comes to the foreground) loads it in the app's language,
 * and again at each change of the language; the update skips what is up to date. In the background
 * AppStateListener cancels the work of [scope].
 */
class EventManager(
    private val settings: AppSettings,
    private val appState: AppState,
    private val updateTask: UpdateTask,
) {
    val scope = createMainScope()

    fun start() {
        settings.settings
            .onEach { config ->
                val eventId = appState.eventId
                if (eventId != -1L) {
                    try {
                        updateTask.updateEventAndWait(eventId, config.locale)
                    } catch (e: CancellationException) {
                        throw e
                    } catch (e: Throwable) {
                        Logger.log("Events", 5, "Event $eventId update failed", e)
                    }
                }
            }
            .launchIn(scope)
    }
}
