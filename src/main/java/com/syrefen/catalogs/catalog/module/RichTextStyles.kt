package com.syrefen.catalogs.catalog.module

import com.syrefen.richtext.RichTextStyle as Style

/**
 * The rich-text style of the catalog's texts by what its sizes are for: the small, normal and
 * large text sizes are the font height, size and line height, the list inset is the image inset.
 */
internal fun RichTextStyle(lineHeight: Int, fontSize: Int, maxImageWidth: Int, fontHeight: Int, maxWidth: Int): Style =
    Style(fontHeight, fontSize, lineHeight, maxImageWidth, maxWidth)
