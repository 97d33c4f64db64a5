package app.menu

import com.minyushov.adapter.f_2

/**
 * The line between the event's components and the profile group of the menu.
 */
class SeparatorItem : f_2 {

    override fun equals(other: Any?) = other is SeparatorItem

    override fun hashCode() = javaClass.hashCode()
}
