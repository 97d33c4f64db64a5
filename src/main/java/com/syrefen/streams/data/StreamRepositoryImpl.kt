package com.syrefen.streams.data

import com.syrefen.api.mobile.entities.Stream
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map

/**
 * The streams of an event from the API, and the one the user watches.
 */
class StreamRepositoryImpl(
    private val api: StreamsService,
    private val dataSource: StreamDataSource,
) : StreamRepository {

    /** The picked stream id of each event (read per event by StreamIdCollector). */
    val source: StateFlow<Map<Long, Long>> get() = dataSource.selected

    /** The picked stream id of the event, or null. */
    fun observeSelected(eventId: Long): Flow<Long?> = StreamIdFlow(source, eventId)

    fun observeStreams(eventId: Long): Flow<List<Stream>> =
        dataSource.streams.map { it[eventId].orEmpty().filter { stream -> stream !is Stream.Unknown } }

    /** The stream to show for the event: the picked one, or else the first. */
    fun observeStream(eventId: Long): Flow<Stream?> =
        combine(dataSource.streams, dataSource.selected) { streams, selected ->
            streams[eventId].orEmpty().selected(selected[eventId])
        }

    /** Loads the event's streams from the API. */
    suspend fun update(eventId: Long) {
        dataSource.put(eventId, api.getStreams(eventId).streams)
    }

    fun selectStream(eventId: Long, streamId: Long) {
        dataSource.select(eventId, streamId)
    }
}

/** The picked stream id of one event, read from each event's picks by [StreamIdCollector]. */
private class StreamIdFlow(private val upstream: StateFlow<Map<Long, Long>>, private val eventId: Long) : Flow<Long?> {
    override suspend fun collect(collector: kotlinx.coroutines.flow.FlowCollector<Long?>) {
        upstream.collect(StreamIdCollector(collector, eventId))
    }
}
