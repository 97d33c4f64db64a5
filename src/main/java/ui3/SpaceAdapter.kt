/*
 * Adds vertical spacing rows. g builds a bare Space view in code, and e sets its minimum height
 * from the item's dimension resource.
 */
package ui3

import android.view.ViewGroup
import android.widget.Space
import androidx.recyclerview.widget.RecyclerView
import com.minyushov.adapter.a_2
import com.minyushov.adapter.f_2
import viewholder.LocationViewHolder

internal class SpaceAdapter :
    a_2<LocationViewHolder, SpaceItem>() {
    override fun a(oldItem: SpaceItem, newItem: SpaceItem): Boolean {
        oldItem as SpaceItem
        newItem as SpaceItem
        return oldItem == newItem
    }

    /**
     * Any pair passes this check. Only a compares items, by SpaceItem equality.
     */
    override fun b(oldItem: SpaceItem, newItem: SpaceItem): Boolean {
        oldItem as SpaceItem
        newItem as SpaceItem
        return true
    }

    override fun e(holder: LocationViewHolder, item: SpaceItem) {
        holder as LocationViewHolder

        item as SpaceItem
        val space = holder.layout as Space
        // getDimensionPixelOffset truncates the dimension to whole pixels. heightRes must name a
        // dimension resource, or the lookup throws.
        space.minimumHeight = space.context.resources.getDimensionPixelOffset(item.heightRes)
    }

    override fun g(parent: ViewGroup): LocationViewHolder {
        // e casts holder.layout back to Space, so this view must stay a Space.
        val space = Space(parent.context)

        return LocationViewHolder(space)
    }
}
