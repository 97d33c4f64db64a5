/*
 * Group of ApiData options with Int name and icon; LazyAction kind 0 turns one into bottom-sheet
 * rows.
 */
package app.syrefen.callbacks

import com.minyushov.adapter.f_2
import java.util.AbstractList

data class OptionGroup(val name: Int, val icon: Int, val options: AbstractList<ApiData>) : f_2 {
    override fun toString() = "Group(name=$name, icon=$icon, options=$options)"
}
