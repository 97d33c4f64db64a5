/*
 * Builds holders for regular schedule text items through LayoutAdapterDelegate, then sets their
 * elevation to zero and makes their background transparent.
 */
package app.ui.schedule

import android.graphics.Color
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import app.headers.LayoutAdapterDelegate
import viewholder.LocationViewHolder
import model.RegularScheduleAdvTextItem
import com.syrefen.ui.schedule.common.view.regular.RegularScheduleAdvTextView

class ScheduleTextAdapter(
    bridge: (Any?, Any?) -> Unit,
    viewType: Int
) : LayoutAdapterDelegate<RegularScheduleAdvTextView, RegularScheduleAdvTextItem>(bridge, viewType) {

    override fun g(parent: ViewGroup): LocationViewHolder {
        val holder = super.g(parent)
        ViewCompat.setElevation(holder.binding, 0F)
        // setBackgroundColor replaces any background drawable the view had with a plain
        // transparent colour, so only the view's own content is drawn.
        holder.binding.setBackgroundColor(Color.TRANSPARENT)
        return holder
    }
}
