package feedposts

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.compose.ui.text.platform.j
import androidx.recyclerview.widget.RecyclerView

/**
 * The space between the rows of a feed-style posts list: every row but the last of [items] gets
 * a gap of 8dp below it.
 */
class PostItemDecoration(context: Context, private val items: j) : RecyclerView.ItemDecoration() {

    private val gap = (8 * context.resources.displayMetrics.density).toInt()

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        outRect.bottom = if (position != RecyclerView.NO_POSITION && position < items.getItemCount() - 1) gap else 0
    }
}
