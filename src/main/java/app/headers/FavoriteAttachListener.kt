/*
 * Hands favoriteAction to each FavoriteActionView row when its holder attaches to the window, and
 * sets it back to null on detach; rows with other view types are left untouched.
 */
package app.headers

import adapters.ListItemAdapter
import androidx.recyclerview.widget.RecyclerView
import kotlin.jvm.functions.Function2

class FavoriteAttachListener(private val favoriteAction: Function2<*, *, *>) : ListItemAdapter() {

    override fun onViewAttachedToWindow(itemHolder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(itemHolder)

        val view = itemHolder.itemView
        if (view is FavoriteActionView) {
            view.setFavoriteAction(favoriteAction)
        }
    }

    override fun onViewDetachedFromWindow(itemHolder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(itemHolder)

        val view = itemHolder.itemView
        if (view is FavoriteActionView) {
            // Clearing on detach means off-screen or recycled rows keep no reference to the
            // action.
            view.setFavoriteAction(null)
        }
    }
}
