package com.syrefen.mediaviewer.pip

import com.syrefen.app.AppState2
import kotlin.math.abs

internal suspend fun VideoOverlayViewModel.persistPosition(
	duration: Long,
	position: Long,
) {

	val eventId = (settings as AppState2).eventId()

	// Near the end the stored position is dropped instead of saved
	if (abs(duration - position) <= 5000L) {
		mediaDatabase.delete(eventId, media.url)
	} else {
		mediaDatabase.save(eventId, media.url, position)
	}
}
