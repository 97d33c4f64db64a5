package com.syrefen.tracks.details

import com.syrefen.api.mobile.entities.Track

/**
 * A step of a track's path, as the API sends it.
 */
typealias TrackStep = Track.Step
