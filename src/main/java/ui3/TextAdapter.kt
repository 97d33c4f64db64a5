/*
 * Shows TextItem text in a TextView built in code. The view fills the row's width, fits its height
 * to the text, makes links tappable and has scrollEnabled turned off.
 */
package ui3

import android.text.method.LinkMovementMethod
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.syrefen.widget.TextView
import com.minyushov.adapter.a_2
import com.minyushov.adapter.f_2
import viewholder.LocationViewHolder

internal class TextAdapter :
    a_2<LocationViewHolder, TextItem>() {
    override fun a(oldItem: TextItem, newItem: TextItem): Boolean {
        oldItem as TextItem
        newItem as TextItem
        return oldItem == newItem
    }

    /**
     * Any pair passes this check. Only a compares items, and TextItem equality looks at style
     * alone.
     */
    override fun b(oldItem: TextItem, newItem: TextItem): Boolean {
        oldItem as TextItem
        newItem as TextItem
        return true
    }

    override fun e(holder: LocationViewHolder, item: TextItem) {
        holder as LocationViewHolder

        item as TextItem
        (holder.layout as TextView).setText(item.text)
    }

    override fun g(parent: ViewGroup): LocationViewHolder {
        val layout = TextView(parent.context, null, 2130969751)

        layout.scrollEnabled = false
        // LinkMovementMethod lets links in the set text respond to taps.
        layout.movementMethod = LinkMovementMethod.getInstance()
        // MATCH_PARENT fills the row's width, and WRAP_CONTENT sizes the height to the text.
        layout.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        return LocationViewHolder(layout)
    }
}
