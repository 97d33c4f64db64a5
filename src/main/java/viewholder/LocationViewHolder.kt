package viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * A row holder for a plain view; [view] is the row (also read as rootView, containerView, layout
 * and binding).
 */
open class LocationViewHolder(val view: View) : RecyclerView.ViewHolder(view) {

    val rootView: View
        get() = view

    val containerView: View
        get() = view

    val layout: View
        get() = view

    val binding: View
        get() = view
}
