/*
 * Serializable wrapper carrying one image URL string as its only field.
 */
package com.syrefen.api.mobile.entities

import kotlinx.serialization.Serializable

@Serializable
class Image(
    val imageUrl: String,
)
