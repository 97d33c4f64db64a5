package com.syrefen.richtext

import android.text.TextPaint
import android.text.style.URLSpan

/**
 * A link that opens [url] when tapped, drawn underlined or not, in [color] or the link colour of
 * the text.
 */
class UrlSpan(url: String, private val underline: Boolean, private val color: Int?) : URLSpan(url) {
    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.isUnderlineText = underline
        if (color != null) {
            ds.color = color
        }
    }
}
