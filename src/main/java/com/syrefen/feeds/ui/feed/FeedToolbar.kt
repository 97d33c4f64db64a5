package com.syrefen.feeds.ui.feed

import android.content.Context
import android.content.res.ColorStateList
import androidx.core.content.ContextCompat
import com.syrefen.R
import com.syrefen.Theme
import com.syrefen.toolbar.Toolbar

/** The colour of the toolbar's icons over the event's header: dark over a light theme, white over a dark one. */
internal fun Context.toolbarIconTint(theme: Theme): Int =
    ContextCompat.getColor(this, if (theme == Theme.Dark) R.color.white else R.color.dark)

/** Tints the toolbar's navigation and overflow icons. */
internal fun Toolbar.setTint(tint: ColorStateList) {
    navigationIcon?.setTintList(tint)
    overflowIcon?.setTintList(tint)
}
