/*
 * Immutable content for one policy page, and any field may be null.
 */
package com.syrefen.privacy.ui

import androidx.annotation.DrawableRes

data class PrivacyPolicyPage(
    val title: CharSequence?,
    val text: CharSequence?,
    @DrawableRes
    val image: Int?
)
