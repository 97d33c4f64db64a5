package viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A row that is just its [view]. */
class SimpleViewHolder(val view: View) : RecyclerView.ViewHolder(view)
