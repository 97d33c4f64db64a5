/*
 * Loaded screen state that holds the track list. Its string form is Data(list=...).
 */
package com.syrefen.tracks.list

data class TracksLoadedState(
    val list: List<*>
) : TracksViewState {
    override fun toString(): String {
        return "Data(list=$list)"
    }
}
