package app.menu3

import android.graphics.drawable.Drawable

/**
 * The last menu cell (leaving the event); its title is its id, and it carries no badge.
 */
data class FooterItem(
    override val title: String,
    override val icon: Drawable,
) : BaseItem(title, false) {
    override val iconId: Int
        get() = 0
}
