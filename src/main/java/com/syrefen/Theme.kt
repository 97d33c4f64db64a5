package com.syrefen

/**
 * The colour theme of an event: dark content on light, or light content on dark.
 */
enum class Theme {
    Light,
    Dark;

    companion object {
        /** The theme named in the event settings ("light", "dark"); light for any other name. */
        fun fromString(value: String?): Theme = entries.firstOrNull { it.name.equals(value, ignoreCase = true) } ?: Light
    }
}
