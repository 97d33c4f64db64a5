package app.menu3

import android.graphics.drawable.Drawable
import com.minyushov.adapter.f_2

/**
 * The same menu entry under the name the menu's click handler uses.
 */
typealias ComponentItem = Component

/**
 * A cell of the menu grid: a component, a section or the footer.
 */
abstract class BaseItem(open val id: String, open val badge: Boolean) : f_2 {
    abstract val title: String
    abstract val icon: Drawable
    abstract val iconId: Int
}
