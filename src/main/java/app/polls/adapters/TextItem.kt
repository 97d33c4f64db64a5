/*
 * Holds a title and the sp size TextAdapter applies to it.
 */
package app.polls.adapters

import com.minyushov.adapter.f_2

internal data class TextItem(val title: String, val textSize: Float) : f_2 {

    override fun toString() = "Item(title=$title, textSize=$textSize)"
}
