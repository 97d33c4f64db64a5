package fullscreen

import android.view.Window
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat

/**
 * Hides and shows the system bars of a screen's [window]; a bar swiped in goes away again.
 */
class FullscreenController(private val window: Window) {

    private val controller: WindowInsetsControllerCompat
        get() = WindowCompat.getInsetsController(window, window.decorView)

    fun enter() {
        controller.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        controller.hide(WindowInsetsCompat.Type.systemBars())
    }

    fun exit() {
        controller.show(WindowInsetsCompat.Type.systemBars())
    }

    /** Leaves the screen with the bars shown. */
    fun restore() = exit()
}
