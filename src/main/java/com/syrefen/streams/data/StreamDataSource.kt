package com.syrefen.streams.data

import android.content.Context
import androidx.core.content.edit
import com.syrefen.api.ApiConfig
import com.syrefen.api.mobile.entities.Stream
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

/**
 * Keeps each event's streams as last loaded, and the stream the user picked for each event, which
 * outlives the process.
 */
class StreamDataSource(
    context: Context,
    private val apiConfig: ApiConfig,
) {

    private val preferences = context.getSharedPreferences("streams", Context.MODE_PRIVATE)

    private val selectedIds = MutableStateFlow(
        preferences.all.mapNotNull { (key, value) ->
            val eventId = key.removePrefix(KEY_PREFIX).toLongOrNull()
            if (eventId != null && value is Long) eventId to value else null
        }.toMap(),
    )

    private val streamsByEvent = MutableStateFlow<Map<Long, List<Stream>>>(emptyMap())

    /** The picked stream id of each event. */
    val selected: StateFlow<Map<Long, Long>> get() = selectedIds

    /** The loaded streams of each event. */
    val streams: StateFlow<Map<Long, List<Stream>>> get() = streamsByEvent

    fun select(eventId: Long, streamId: Long) {
        preferences.edit { putLong(KEY_PREFIX + eventId, streamId) }
        selectedIds.update { it + (eventId to streamId) }
    }

    fun put(eventId: Long, streams: List<Stream>) {
        streamsByEvent.update { it + (eventId to streams) }
    }

    private companion object {
        const val KEY_PREFIX = "event."
    }
}
