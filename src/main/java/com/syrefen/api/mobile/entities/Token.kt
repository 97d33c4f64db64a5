/*
 * Wraps an access token string in a serializable single-field payload.
 */
package com.syrefen.api.mobile.entities

import kotlinx.serialization.Serializable

@Serializable
data class Token(val accessToken: String)
