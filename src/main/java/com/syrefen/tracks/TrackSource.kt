package com.syrefen.tracks

/**
 * Where a track was opened from; analytics reports it with the track.
 */
enum class TrackSource {
    MENU,
    DASHBOARD,
    FEED,
    MY,
    PUSH,
}
