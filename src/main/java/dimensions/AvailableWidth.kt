package dimensions

import android.content.Context

/** The width of the screen left for content with [padding] px on each side. */
fun availableWidth(context: Context, padding: Int): Int =
    context.resources.displayMetrics.widthPixels - 2 * padding
