/*
 * Serializable wrapper carrying one storage URL as a plain string.
 */
package com.syrefen.api.mobile.entities

import kotlinx.serialization.Serializable

@Serializable
class AppStorageSettings(
    val url: String
)
