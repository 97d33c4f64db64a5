package com.syrefen.tracks.list

/**
 * State of the my tracks list: TracksLoadedState or TracksErrorState.
 */
interface TracksViewState
