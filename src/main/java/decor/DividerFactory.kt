package decor

import android.content.Context
import drawing.Divider

/**
 * Builds the dividers of the app's lists.
 */
object DividerFactory {

    /**
     * A divider of [color], [height] pixels high, starting [insetStart] dp from the list's start.
     */
    @JvmStatic
    fun create(context: Context, color: Int, height: Int, insetStart: Int): Divider =
        Divider(color, height, insetStart)
}
