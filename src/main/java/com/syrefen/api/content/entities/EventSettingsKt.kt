/*
 * brandingColor falls back to a fixed color when settings, branding or accent is null. composeKey
 * passes the token and the id string to decrypt, giving null without a token.
 */
package com.syrefen.api.content.entities

import androidx.annotation.ColorInt
import com.syrefen.decrypt

@ColorInt
fun EventSettings?.brandingColor(): Int =
    this?.branding?.accentColor
        ?: 0xff6f58fb.toInt() // Default brand color

fun EventSettings.composeKey(): String? = settings.authorizationToken?.let { encryptedSettings ->
    encryptedSettings.decrypt(
        id.toString()
    )
}
