package throttle

import android.os.SystemClock
import android.view.View

/**
 * Lets an action run at most once a second ([throttle]) and keeps the view that a hint is anchored
 * to ([submit]), for hints shown next to a view that moves (the questions input's anonymous button).
 */
class Throttler(private val intervalMillis: Long = 1000L) {

    private var lastRun = 0L

    var anchor: View? = null
        private set

    fun throttle(action: () -> Unit) {
        val now = SystemClock.elapsedRealtime()
        if (lastRun == 0L || now - lastRun >= intervalMillis) {
            lastRun = now
            action()
        }
    }

    fun submit(anchor: View) {
        this.anchor = anchor
    }
}
