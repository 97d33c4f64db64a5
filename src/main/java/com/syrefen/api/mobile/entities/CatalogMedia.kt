/*
 * Serializable wrapper holding a single media URL string.
 */
package com.syrefen.api.mobile.entities

import kotlinx.serialization.Serializable

@Serializable
data class CatalogMedia(val url: String)
