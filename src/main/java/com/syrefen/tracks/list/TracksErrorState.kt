/*
 * Error screen state that wraps the failure. Its string form is Error(throwable=...).
 */
package com.syrefen.tracks.list

data class TracksErrorState(
    val throwable: Throwable
) : TracksViewState {
    override fun toString(): String {
        return "Error(throwable=$throwable)"
    }
}
