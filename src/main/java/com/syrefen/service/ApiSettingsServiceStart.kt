package com.syrefen.service

import com.syrefen.app.DefaultAppStateSource
import com.syrefen.auth.data.Credentials
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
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
        .onEach { eventId ->
            headers.apiToken = if (eventId == -1L) null else events.getToken(eventId).ifEmpty { null }
        }
        .flatMapLatest { eventId ->
            if (eventId == -1L) flowOf(null) else auth.currentCredentials(eventId) as Flow<Credentials?>
        }
        .onEach { credentials ->
            headers.userId = credentials?.profileId
            headers.authorization = credentials?.token?.let { "Bearer $it" }
        }
        .catch { e ->
            if (e is CancellationException) throw e
            Logger.warn("ApiSettings", "Unable to follow the current event: ${e.message}")
        }
        .launchIn(scope)
}
