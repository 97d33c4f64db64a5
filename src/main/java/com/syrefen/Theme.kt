package com.syrefen

/**
 * The branding theme of an event. Light comes first: screens pick their colours by ordinal, and
 * the events table stores the constant name.
 */
enum class Theme {
    Light,
    Dark,
}
