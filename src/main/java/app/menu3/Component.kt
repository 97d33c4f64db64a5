/*
 * A menu entry pairing an EventComponent with the id, title, icon, icon id and badge shown in its
 * cell.
 */
package app.menu3

import android.graphics.drawable.Drawable
import com.syrefen.api.content.entities.EventComponent

data class Component(
    override val id: String,
    override val title: String,
    override val icon: Drawable,
    override val iconId: Int,
    override val badge: Boolean,
    val component: EventComponent
) : BaseItem(id, badge)
