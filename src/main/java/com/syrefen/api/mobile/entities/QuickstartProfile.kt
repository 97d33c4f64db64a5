/*
 * Profile data where every field is optional and defaults to null, so payloads missing any key
 * still decode.
 */
package com.syrefen.api.mobile.entities

import kotlinx.serialization.Serializable

@Serializable
public data class QuickstartProfile(
    val firstName: String? = null,
    val lastName: String? = null,
    val thumbnail: String? = null,
    val company: String? = null,
    val position: String? = null
)
