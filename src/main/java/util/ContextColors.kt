package util

import android.content.Context
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

/**
 * The colour of a resource in this context's theme.
 */
fun Context.color(@ColorRes id: Int): Int = ContextCompat.getColor(this, id)
