package com.syrefen.polls

/**
 * Where a poll was opened from; analytics reports it as the "source" of poll_initiated.
 */
enum class PollSource {
    SESSION,
    CATALOG,
    PUSH,
    MY,
    MENU,
    FEED
}
