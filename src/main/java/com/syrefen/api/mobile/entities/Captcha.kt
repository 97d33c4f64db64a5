package com.syrefen.api.mobile.entities

import kotlinx.serialization.Serializable

/**
 * The answer of a captcha check, sent along with a PIN sign-in or an event search.
 */
@Serializable
data class Captcha(val token: String)
