package scroll

import androidx.recyclerview.widget.RecyclerView

/**
 * Tells [onScrolled] after each scroll whether the list now stands at its top (it cannot scroll
 * further up).
 */
class ScrollAction(private val onScrolled: (Boolean) -> Unit) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        onScrolled(!recyclerView.canScrollVertically(-1))
    }
}
