package com.syrefen.mediaviewer.pip

import com.syrefen.app.AppSettings
import com.syrefen.mediaviewer.db.MediaPositionsRoomRepository
import media.MediaItem

// The position rows that the floating player saves as it closes, and the names it reads them
// from, handed on to the viewer's position store (media_positions): one position per event and
// media url, so the same media opened again in the viewer goes on from there. The store keeps no
// user and no entry rows.

/** The media's id in the position store: its url. */
internal val MediaItem.id: String get() = url

/**
 * The current event, as the app's state (DefaultAppStateSource) stores it in the preferences, -1
 * when none.
 */
internal val AppSettings.event: CurrentEvent
    get() = CurrentEvent(preferences.sharedPreferences.getLong("current_event_id", -1L))

/** The user the rows are saved for: positions are kept on this device, for whoever uses it. */
internal val AppSettings.userId: Long? get() = null

internal class CurrentEvent(val id: Long)

/** The position of [mediaId] in [eventId]. */
internal class MediaPositionDbData(val userId: Long?, val mediaId: String, val eventId: Long, val position: Int)

/** The position of one tappable entry [msgId] of [mediaId]. */
internal class MsgPositionDbData(val userId: Long?, val mediaId: String, val msgId: Long, val position: Int)

/** Media with entries that can be tapped to go to them; each entry is saved with the media's position. */
internal typealias SpeakerClickableMedia = MediaItem

/** An entry of a media that can be tapped to go to it. */
internal class TappableEntry(val id: Long)

/** The entries of the media that can be tapped: a media item of the app has none. */
internal val MediaItem.tappable: List<TappableEntry> get() = emptyList()

/** Saves [position] in the store; the store keeps one position per event and media, not per entry. */
internal suspend fun MediaPositionsRoomRepository.saveMediaPosition(
    position: MediaPositionDbData,
    entries: List<MsgPositionDbData>,
) = save(position.eventId, position.mediaId, position.position.toLong())
