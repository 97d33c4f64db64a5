/*
 * Base delegate for ScheduleItem rows whose layout, given by layoutResId, inflates to a view that
 * implements ScheduleItemView. Holders wrap that view in a LocationViewHolder, and binding passes
 * the item to setItem on the holder's containerView. a treats two items as equal when they compare
 * equal, and b treats them as equal when their serverId values match.
 */
package app.headers

import android.view.View
import android.view.ViewGroup
import android.view.LayoutInflater
import model.ScheduleItem
import viewholder.LocationViewHolder
import com.minyushov.adapter.a_2

abstract class LayoutAdapterDelegate<V, T : ScheduleItem>(
    onClickListener: Function2<*, *, *>,
    private val layoutResId: Int
) : a_2<LocationViewHolder, T>(onClickListener) where V : View, V : ScheduleItemView {

    final override fun a(
        oldItem: T,
        newItem: T
    ) = oldItem == newItem

    final override fun b(
        oldItem: T,
        newItem: T
    ) = oldItem.serverId == newItem.serverId

    final override fun e(
        viewHolder: LocationViewHolder,
        item: T
    ) {
        (viewHolder.containerView as ScheduleItemView).setItem(item)
    }

    override fun g(parent: ViewGroup): LocationViewHolder {
        // The cast to V is unchecked, so a layout whose root is not a ScheduleItemView fails only
        // at the cast in e.
        val view = LayoutInflater.from(parent.context)
            .inflate(layoutResId, parent, false) as V
        return LocationViewHolder(view)
    }
}
