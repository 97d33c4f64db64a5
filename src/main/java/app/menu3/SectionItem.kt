package app.menu3

import android.graphics.drawable.Drawable

/**
 * A menu cell that groups the components of one section (such as the profile); its title is its
 * id, and it carries no badge.
 */
data class SectionItem(
    override val title: String,
    override val icon: Drawable,
) : BaseItem(title, false) {
    override val iconId: Int
        get() = 0
}
