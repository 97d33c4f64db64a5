@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.tasks.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

class TextContentLambda(
    @JvmField val modifier: Modifier?,
    @JvmField val text: String,
    @JvmField val textColor: Long,
    @JvmField val backgroundColor: Long,
    @JvmField val changed: Int
) : Function2<Composer?, Int, Unit> {

    /**
     * p2 is unused, and the flags come from the captured changed with bit 0 set. The colors are
     * the raw values of showTag's Colors.
     */
    override fun invoke(p1: Composer?, p2: Int) {
        val value: Composer? = p1
        val value2: Int = updateChangedFlags(changed or 1)
        val content: @Composable () -> Unit = {
            showTag(
                modifier!!,
                text,
                Color(textColor.toULong()),
                Color(backgroundColor.toULong())
            )
        }
        @Suppress("UNCHECKED_CAST")
        (content as (Composer?, Int) -> Unit).invoke(value, value2)
    }
}
