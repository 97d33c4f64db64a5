package com.syrefen.service

import com.syrefen.app.DefaultAppStateSource
import com.syrefen.auth.data.Credentials
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import logging.Logger

/**
 * The work of ApiSettingsService.start: the API's headers follow the app's language, the current
 * event (its API token) and the user signed in to it (user id and token).
 */
@OptIn(ExperimentalCoroutinesApi::class)
fun ApiSettingsService.startHeaders() {
    val headers = api.headers

    appState.settings
        .map { it.locale }
        .distinctUntilChanged()
        .onEach { headers.language = it }
        .launchIn(scope)

    (app as DefaultAppStateSource).flow
        .flatMapLatest { eventId ->
            if (eventId == -1L) {
                flowOf(eventId to null)
            } else {
                // Signing in to the event changes its token too, so both are read at each change.
                auth.currentCredentials(eventId)
                    // A profile id of -1 marks missing credentials.
                    .map<Credentials, Credentials?> { it.takeIf { credentials -> credentials.profileId != -1L } }
                    .onStart { emit(null) }
                    .map { eventId to it }
            }
        }
        .onEach { (eventId, credentials) ->
            headers.apiToken = if (eventId == -1L) null else events.getToken(eventId).ifEmpty { null }
            headers.userId = credentials?.profileId
            headers.authorization = credentials?.token?.let { "Bearer $it" }
        }
        .catch { e ->
            if (e is CancellationException) throw e
            Logger.warn("ApiSettings", "Unable to follow the current event: ${e.message}")
        }
        .launchIn(scope)
}
