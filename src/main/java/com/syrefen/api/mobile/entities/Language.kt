/*
 * Serializable wrapper carrying one language string as its only field.
 */
package com.syrefen.api.mobile.entities

import kotlinx.serialization.Serializable

@Serializable
class Language(
    val language: String,
)
