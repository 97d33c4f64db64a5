package com.syrefen

/**
 * The branding theme of an event. Light comes first: screens pick their colours by ordinal, and
 * the events table stores the constant name.
 */
enum class Theme {
    Light,
    Dark;

    companion object {
        /** The theme named in the event settings ("light", "dark"); light for any other name. */
        fun fromString(value: String?): Theme = entries.firstOrNull { it.name.equals(value, ignoreCase = true) } ?: Light
    }
}
