package com.syrefen.mediaviewer

import com.syrefen.app.Clock
import com.syrefen.mediaviewer.db.MediaPositionsRoomRepository
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlin.math.abs
import kotlin.time.Duration.Companion.seconds

/**
 * View model for a media viewer
 *
 * @property clock A value clock
 * @property media A media to be shown
 * @property positionRepository A position repository
 */
class MediaViewerModel constructor(
    private val clock: Clock,
    private val media: MediaItem,
    private val positionRepository: MediaPositionsRoomRepository
) {

    @OptIn(DelicateCoroutinesApi::class)
    fun unbind(duration: Long, position: Long) {
        // GlobalScope lets the save finish after the viewer is gone; failures are only logged.
        GlobalScope.launch {
            runCatching {
                val timestamp = clock.now()
                // Within 5000 ms of the end the position is deleted so playback restarts. E.g.
                // duration 120000, position 116000: gap 4000, deleted.
                if (abs(duration - position) <= 5.seconds.inWholeMilliseconds)
                    positionRepository.delete(timestamp, media.id)
                else
                    positionRepository.save(timestamp, media.id, position)
            }.onFailure {
                D5.b_2.f("MediaViewer", 2, "Unable to save media position for $media", it)
            }
        }
    }

}
