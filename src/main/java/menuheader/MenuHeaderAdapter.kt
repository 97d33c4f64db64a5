package menuheader

import android.view.LayoutInflater
import android.view.ViewGroup
import app.menu.SeparatorItem
import com.minyushov.adapter.a_2
import com.syrefen.R
import viewholder.LocationViewHolder

/**
 * Draws the separator line of the menu across the whole grid row.
 */
class MenuHeaderAdapter : a_2<LocationViewHolder, SeparatorItem>() {

    override fun g(parent: ViewGroup) =
        LocationViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.menu_item_separator, parent, false))

    override fun e(holder: LocationViewHolder, item: SeparatorItem) = Unit
}
