package app.tasks.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

class TextContentLambda(
    @JvmField val modifier: Modifier?,
    @JvmField val text: String,
    @JvmField val textColor: Long,
    @JvmField val backgroundColor: Long,
    @JvmField val changed: Int
) : Function2<Composer?, Int, Unit> {

    /**
     * p2 is unused, and the flags come from the captured changed with bit 0 set. The colors are
     * passed on as raw Long values.
     */
    override fun invoke(p1: Composer?, p2: Int) {
        val value: Composer? = p1
        val value2: Int = updateChangedFlags(changed or 1)
        TaskComposables.ColoredText(
            modifier,
            text,
            textColor,
            backgroundColor,
            value,
            value2
        )
    }
}
