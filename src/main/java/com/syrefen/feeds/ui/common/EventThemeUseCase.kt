/*
 * Turns each access token from a flow into event settings fetched through tokenSource, then reads
 * a Theme or a FeedThemeState out of the nested settings maps. With flatMapLatest, a newer token
 * cancels the fetch for the older one. Any failure, such as a missing key or a failed cast,
 * reaches catch. catch ends the flow after emitting a value built from the event stored in
 * eventsRepository.
 */
package com.syrefen.feeds.ui.common

import android.graphics.Color
import com.syrefen.Theme
import com.syrefen.events.TokenSource
import com.syrefen.feeds.ui.feed.FeedThemeState
import com.syrefen.multievent.data.EventsRepository
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map

@OptIn(ExperimentalCoroutinesApi::class)
class EventThemeUseCase(
    private val tokenSource: TokenSource,
    private val eventsRepository: EventsRepository
) {

    fun theme(
        eventId: Long,
        accessTokens: Flow<String>
    ): Flow<Theme> = accessTokens.flatMapLatest { accessToken ->
        tokenSource.fetch(eventId, accessToken)
    }.map { settings ->
        val whiteLabel = settings["whiteLabel"] as Map<String, Any?>
        val ups = whiteLabel["ups"] as Map<String, Any?>
        // Reads settings.whiteLabel.ups.theme; a missing map at either level fails the cast and
        // routes to the fallback.
        Theme.fromString(ups["theme"] as String)
    }.catch {
        // Falls back to the stored event's theme when loading fails
        val theme = eventsRepository.find(eventId)?.theme ?: Theme.Light
        emit(theme)
    }

    fun background(
        eventId: Long,
        accessTokens: Flow<String>
    ): Flow<FeedThemeState> = accessTokens.flatMapLatest { accessToken ->
        tokenSource.fetch(eventId, accessToken)
    }.map { settings ->
        val appearances = settings["appearances"] as List<Map<String, Any?>>
        // Only the first appearance entry is used; an empty list makes first() throw, which also
        // triggers the fallback.
        val appearance = appearances.first()["appearance"] as Map<String, Any?>
        FeedThemeState(
            Color.parseColor(appearance["theme_color"] as String),
            (appearance["ups"] as? Map<String, Any?>)?.get("chat_background") as? String ?: ""
        )
    }.catch {
        // Falls back to the stored event's appearance; emits nothing if the event is unknown
        eventsRepository.find(eventId)?.let {
            val dominant = it.backgroundDominantColor ?: Color.BLUE
            val background = it.backgroundUrl ?: ""
            emit(FeedThemeState(dominant, background))
        }
    }
}
