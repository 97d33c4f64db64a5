/*
 * Holds one display-ready theme row: a colour resolved from the name, a cleaned message, and a
 * hash of the raw message.
 */
package com.syrefen.feeds.ui.themes

import com.minyushov.adapter.f_2

data class Theme(
    val feedId: Long,
    val themeId: Long,
    val name: String,
    val badge: Boolean,
    val color: Int,
    val message: CharSequence?,
    val messageHash: Int
) : f_2
