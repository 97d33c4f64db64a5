package com.syrefen.zoom

/**
 * Connection state of the Zoom meeting. The order is read by ordinal (ZoomStateMapper).
 */
enum class ZoomState {
    Connecting,
    Connected,
    Disconnected,
}
