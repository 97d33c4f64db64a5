/*
 * Holds a url and a locale, both required when decoding JSON.
 */
package com.syrefen.api.mobile.entities

import kotlinx.serialization.Serializable

@Serializable
data class EventStorageSettings(
        val url: String,
        val locale: String,
)
