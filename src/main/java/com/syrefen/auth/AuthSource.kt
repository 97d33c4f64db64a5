package com.syrefen.auth

/**
 * Where sign-in was started from; AuthInfo parcels it by name and analytics reports it.
 */
enum class AuthSource {
    START,
    SEARCH,
    PROFILE,
    QUESTIONS,
    CHAT,
    COURSE,
    MEETING,
    WEBVIEW,
    SOCIAL,
    POLL,
    TRACKS,
    TASKS,
    DASHBOARD,
    FEED
}
