/*
 * Pairs AppSettings with a date string, which may be null.
 */
package com.syrefen.api.content.entities

data class AppSettingsData(
    val settings: AppSettings,
    val date: String?
)
