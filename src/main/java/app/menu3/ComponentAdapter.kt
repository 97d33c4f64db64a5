/*
 * Binds menu items to grid cells through three subclasses, one each for SectionItem, Component and
 * FooterItem. They share inflation, binding and comparison and differ only in the item class that
 * d returns. g inflates menu_item_grid and checks that four child views exist before wrapping them
 * in a ComponentViewHolder, and e later writes an item's title, icon and badge into that holder. b
 * matches two items by id alone, while a also requires equal title, icon, icon id and badge.
 */
package app.menu3

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.recyclerview.widget.RecyclerView
import com.syrefen.R
import com.syrefen.menu.ItemEventHandler
import com.google.android.gms.internal.mlkit_vision_barcode.a5_2
import com.google.firebase.messaging.r_2
import com.minyushov.adapter.f_2

sealed class ComponentAdapter<T : BaseItem>(
    eventHandler: Function2<*, *, *>
) : com.minyushov.adapter.a_2<ComponentViewHolder, T>(eventHandler) {

    class SectionItemAdapter(eventHandler: ItemEventHandler) :
        ComponentAdapter<SectionItem>(eventHandler) {
        private val itemClass: Class<SectionItem> = SectionItem::class.java

        override fun d(): Class<SectionItem> = itemClass
    }

    class ComponentItemAdapter(eventHandler: ItemEventHandler) :
        ComponentAdapter<Component>(eventHandler) {
        private val itemClass: Class<Component> = Component::class.java

        override fun d(): Class<Component> = itemClass
    }

    class FooterItemAdapter(eventHandler: ItemEventHandler) :
        ComponentAdapter<FooterItem>(eventHandler) {
        private val itemClass: Class<FooterItem> = FooterItem::class.java

        override fun d(): Class<FooterItem> = itemClass
    }

    /**
     * Compares everything the menu cell shows.
     *
     * @return Whether both items have the same id, title, icon and badge.
     */
    override fun a(old: T, item: T): Boolean {
        // T is bounded by BaseItem, so these casts cannot fail.
        val oldItem = old as BaseItem
        val newItem = item as BaseItem
        // Drawable does not override equals, so a new icon instance counts as a change even if it
        // shows the same image.
        return oldItem.id == newItem.id
                && oldItem.title == newItem.title
                && oldItem.icon == newItem.icon
                && oldItem.iconId == newItem.iconId
                && oldItem.badge == newItem.badge
    }

    /**
     * Compares the item ids.
     *
     * @return Whether both items stand for the same entry.
     */
    override fun b(old: T, item: T): Boolean {
        val oldItem = old as BaseItem
        val newItem = item as BaseItem
        return oldItem.id == newItem.id
    }

    /**
     * Inflates a menu grid cell and looks up its views.
     */
    override fun g(parent: ViewGroup): ComponentViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.menu_item_grid, parent, false)
        // missingId is moved on after each view is found, so the exception below names the first
        // view that is absent.
        var missingId = 2131362120
        val badge = a5_2.a(2131362120, view) as ImageView?
        if (badge != null) {
            missingId = 2131362691
            // The guideline is only checked for presence and is not passed into the binding.
            if ((a5_2.a(2131362691, view) as Guideline?) != null) {
                missingId = 2131363754
                val icon = a5_2.a(2131363754, view) as ImageView?
                if (icon != null) {
                    missingId = 2131366422
                    val title = a5_2.a(2131366422, view) as TextView?
                    if (title != null) {
                        val layout = view as ConstraintLayout
                        val binding = r_2(layout, badge, icon, title, 23)
                        return ComponentViewHolder(binding)
                    }
                }
            }
        }
        // Reached only when a required view lookup returned null.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    /**
     * Shows the item's title, icon and badge in the holder.
     */
    override fun e(holder: ComponentViewHolder, item: T) {
        val viewHolder = holder as ComponentViewHolder
        item as BaseItem
        val binding = viewHolder.binding
        (binding.y as TextView).text = item.title
        (binding.x as ImageView).setImageDrawable(item.icon)
        // INVISIBLE rather than GONE keeps the badge's space in the layout, so the cell layout
        // stays the same whether the badge shows or not.
        val value = if (item.badge) View.VISIBLE else View.INVISIBLE
        (binding.w as ImageView).visibility = value
    }
}
