package com.syrefen.compose

import androidx.core.text.HtmlCompat

/** A text with HTML markup (a reviewer's comment) as styled text. */
fun formattedText(text: String): CharSequence = HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_LEGACY)
