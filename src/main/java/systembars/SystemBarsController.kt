package systembars

import android.view.Window
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat

/**
 * Shows and hides the status and navigation bars of [window]; hidden bars come back for a while
 * on a swipe from the edge.
 */
class SystemBarsController(private val window: Window) {

    private val controller: WindowInsetsControllerCompat
        get() = WindowCompat.getInsetsController(window, window.decorView)

    fun show() {
        controller.show(WindowInsetsCompat.Type.systemBars())
    }

    fun hide() {
        controller.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        controller.hide(WindowInsetsCompat.Type.systemBars())
    }
}
