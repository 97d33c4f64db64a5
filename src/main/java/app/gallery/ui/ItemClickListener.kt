/*
 * Forwards a click to the owning ItemDelegate's onItemClick with the item captured at
 * construction, so each bind creates a new one.
 */
package app.gallery.ui

import android.view.View

class ItemClickListener(
    private val owner: ItemDelegate,
    private val item: TextImageOption,
    private val kind: Int,
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (kind) {
            0 -> owner.onItemClick.invoke(item)
            else -> owner.onItemClick.invoke(item)
        }
    }
}
