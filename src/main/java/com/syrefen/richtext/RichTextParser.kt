package com.syrefen.richtext

import android.graphics.drawable.Drawable
import android.text.Html
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.BulletSpan
import android.text.style.ImageSpan
import android.text.style.RelativeSizeSpan
import android.text.style.URLSpan

/**
 * Turns the HTML of rich text into styled text: headings in the style's large size, <small> in its
 * small size and the rest in its normal size, list items inset by listContentInset, links as
 * [UrlSpan]. Images come from [images] by their src; one that is missing there is left out.
 */
class RichTextParser {

    fun parse(html: String, style: RichTextStyle, images: (String) -> Drawable? = { null }): Spanned {
        val parsed = Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT, { source -> images(source) }, null)
        val text = SpannableStringBuilder(parsed)
        trimEnd(text)

        // The normal size goes under everything else, so the sizes below win over it.
        if (text.isNotEmpty()) {
            text.setSpan(AbsoluteSizeSpan(style.textSizeNormal), 0, text.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        }
        for (span in text.getSpans(0, text.length, RelativeSizeSpan::class.java)) {
            // Html gives headings a size above 1 and <small> one below.
            val size = if (span.sizeChange >= 1f) style.textSizeLarge else style.textSizeSmall
            replace(text, span, AbsoluteSizeSpan(size))
        }
        for (span in text.getSpans(0, text.length, BulletSpan::class.java)) {
            replace(text, span, BulletSpan(style.listContentInset))
        }
        for (span in text.getSpans(0, text.length, URLSpan::class.java)) {
            if (span !is UrlSpan) {
                replace(text, span, UrlSpan(span.url, true, null))
            }
        }
        for (span in text.getSpans(0, text.length, ImageSpan::class.java)) {
            // An image without a drawable of its own shows Html's placeholder; it is dropped.
            if (span.source != null && images(span.source!!) == null) {
                text.delete(text.getSpanStart(span), text.getSpanEnd(span))
            }
        }
        return text
    }

    /**
     * The src of each <img> of [html], in order.
     */
    fun imageSources(html: String): List<String> {
        val parsed = Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT)
        return parsed.getSpans(0, parsed.length, ImageSpan::class.java)
            .sortedBy { parsed.getSpanStart(it) }
            .mapNotNull { it.source }
    }

    private fun replace(text: Spannable, old: Any, new: Any) {
        val start = text.getSpanStart(old)
        val end = text.getSpanEnd(old)
        val flags = text.getSpanFlags(old)
        text.removeSpan(old)
        text.setSpan(new, start, end, flags)
    }

    private fun trimEnd(text: SpannableStringBuilder) {
        var end = text.length
        while (end > 0 && text[end - 1].isWhitespace()) end--
        text.delete(end, text.length)
    }
}
