/*
 * Builds holders for regular schedule image items through LayoutAdapterDelegate and sets their
 * elevation to zero. Unlike the text and report adapters, it leaves the background as the parent
 * built it.
 */
package app.ui.schedule

import android.view.ViewGroup
import androidx.core.view.ViewCompat
import app.headers.LayoutAdapterDelegate
import viewholder.LocationViewHolder
import model.RegularScheduleAdvImageItem
import com.syrefen.ui.schedule.common.view.regular.RegularScheduleAdvImageView

class ScheduleImageAdapter(
    bridge: (Any?, Any?) -> Unit,
    viewType: Int
) : LayoutAdapterDelegate<RegularScheduleAdvImageView, RegularScheduleAdvImageItem>(bridge, viewType) {

    override fun g(parent: ViewGroup): LocationViewHolder {
        val holder = super.g(parent)
        // This runs after super.g, so it overrides any elevation the parent gave the binding view.
        ViewCompat.setElevation(holder.binding, 0F)
        return holder
    }
}
