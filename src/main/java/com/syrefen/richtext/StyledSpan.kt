package com.syrefen.richtext

/**
 * An image of rich text, at the size it is shown: no wider than the style's imageMaxWidth, with its
 * aspect ratio kept (0 x 0 when its size could not be read).
 */
data class StyledSpan(val url: String, val width: Int, val height: Int) : RichTextNode {
    /** Keyed by the image URL, so the same image in the same text keeps its id. */
    val id: Long get() = url.hashCode().toLong()
}
