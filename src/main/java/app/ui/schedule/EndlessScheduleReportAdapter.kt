/*
 * Builds holders for endless schedule report rows through LayoutAdapterDelegate, then flattens
 * them. Elevation is set to zero and a fixed background resource is put on the holder's binding
 * view.
 */
package app.ui.schedule

import android.view.ViewGroup
import androidx.core.view.ViewCompat
import app.headers.LayoutAdapterDelegate
import viewholder.LocationViewHolder
import model.ScheduleReportItem
import com.syrefen.ui.schedule.common.view.endless.EndlessScheduleReportView

class EndlessScheduleReportAdapter(
    bridge: (Any?, Any?) -> Unit,
    viewType: Int
) : LayoutAdapterDelegate<EndlessScheduleReportView, ScheduleReportItem>(bridge, viewType) {

    override fun g(parent: ViewGroup): LocationViewHolder {
        val holder = super.g(parent)
        // These run after super.g, so they replace any elevation or background the parent set on
        // the binding view.
        ViewCompat.setElevation(holder.binding, 0F)
        holder.binding.setBackgroundResource(2131099716)
        return holder
    }
}
