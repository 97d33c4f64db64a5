/*
 * Reads the current window insets from WindowManager's currentWindowMetrics, which needs API 30 or
 * later, and wraps them as WindowInsetsCompat.
 */
package app.window

import android.content.Context
import android.view.WindowManager
import androidx.core.view.WindowInsetsCompat

object WindowInsetsHelper {

    fun getCurrentInsets(context: Context): WindowInsetsCompat =
        context.getSystemService(WindowManager::class.java)!!.currentWindowMetrics.windowInsets
            .let { WindowInsetsCompat.toWindowInsetsCompat(it) }
}
