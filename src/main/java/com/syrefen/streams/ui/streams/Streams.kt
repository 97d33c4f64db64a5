package com.syrefen.streams.ui.streams

/**
 * Contract of the streams screen.
 */
internal interface Streams {

    /**
     * State of the shown stream. The order is read by ordinal (StreamView).
     */
    enum class StreamState {
        CONNECTING,
        CONNECTED,
        DISCONNECTED,
    }
}
