/*
 * Serializable body of an event search: the application public id, the search text and an optional
 * captcha that stays null when omitted; the second constructor fills in a fixed id.
 */
package com.syrefen.api.mobile.entities

import kotlinx.serialization.Serializable

@Serializable
public data class EventSearchRequest(public val applicationPublicId: String,
                                     public val search: String,
                                     public val captcha: Captcha? = null) {

    // Searches on behalf of this application's public id.
    constructor(search: String, captcha: Captcha?) : this(
        "YOUR_APPLICATION_PUBLIC_ID", search, captcha
    )
}
