package com.syrefen.schedule

/**
 * The tabs of the session details screen.
 */
enum class SessionTabType {
    Info,
    Polls,
    Questions,
}
