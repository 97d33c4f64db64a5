/*
 * Replaces the whole navigation history of the context's Flow with the event list screen.
 */
package app.startup

import android.content.Context
import com.syrefen.multievent.ui.list.EventListScreen
import flow.Direction
import flow.Flow

object ScreenLauncher {
    @JvmStatic
    fun showEventList(context: Context) {
        Flow.get(context).replaceHistory(EventListScreen(), Direction.REPLACE)
    }
}
