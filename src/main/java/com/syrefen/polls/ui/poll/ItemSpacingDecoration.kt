/*
 * Sets RecyclerView item offsets for the poll list from each item's type and, for most types, the
 * type of the item just above it. The four spacing values are computed once, at construction, from
 * H_2.e and kept as Int fields. getItemOffsets reads the item count and items from the adapter j.
 * Every valid position gets mediumSpace on its left and right; only top and bottom vary.
 */
package com.syrefen.polls.ui.poll

import app.polls.adapters.KeyedTextItem as ButtonItem
import app.polls.adapters.CheckItem as ChoiceItem
import app.polls.adapters.ImageItem
import app.polls.adapters.TextItem
import android.graphics.Rect
import android.view.View
import androidx.compose.ui.text.platform.j
import androidx.recyclerview.widget.RecyclerView
import androidx.room.H_2

internal class ItemSpacingDecoration(

        private val adapter: j

) : RecyclerView.ItemDecoration() {

    private val tinySpace: Int = H_2.e(1, 4).toInt()

    private val smallSpace: Int = H_2.e(1, 12).toInt()

    private val mediumSpace: Int = H_2.e(1, 16).toInt()

    private val largeSpace: Int = H_2.e(1, 28).toInt()

    override fun getItemOffsets(rect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {

        val count = adapter.getItemCount()

        // An empty adapter, or a position outside 0 until count (such as -1,
        // RecyclerView.NO_POSITION, for a view with no adapter position), leaves rect as it was
        // passed in.
        if (count == 0) {
            return
        }

        val position = parent.getChildAdapterPosition(view)

        if (position < 0 || position >= count) {
            return
        }

        rect.left = mediumSpace
        rect.right = mediumSpace

        val currentItem = adapter.getItem(position)

        // Branches are tested in order, so an item that matches several types takes the first
        // branch. Offsets of neighbours add up: a TextItem followed by a ChoiceItem gets
        // mediumSpace from the text's bottom plus 0 from the choice's top.
        when (currentItem) {

            is TextItem -> {
                rect.top = mediumSpace
                rect.bottom = mediumSpace
            }

            is ImageItem -> {
                rect.top = if (position == 0) mediumSpace else 0
                rect.bottom = smallSpace
            }

            is ChoiceItem -> {
                val previousItem = if (position > 0) adapter.getItem(position - 1) else null

                rect.top = when (previousItem) {
                    is TextItem -> 0
                    null -> smallSpace
                    else -> tinySpace
                }

                rect.bottom = tinySpace
            }

            is ButtonItem -> {
                val previousItem = if (position > 0) adapter.getItem(position - 1) else null

                // After a ChoiceItem, a button gets tinySpace on top, added to the choice's own
                // bottom tinySpace. After any type not listed here, it gets largeSpace.
                rect.top = when (previousItem) {
                    is TextItem -> 0
                    is ImageItem, is ChoiceItem -> tinySpace
                    null -> smallSpace
                    else -> largeSpace
                }

                rect.bottom = smallSpace
            }

            else -> {
                val previousItem = if (position > 0) adapter.getItem(position - 1) else null

                rect.top = when (previousItem) {
                    is TextItem, is ImageItem -> 0
                    null -> mediumSpace
                    else -> tinySpace
                }

                rect.bottom = tinySpace
            }

        }

    }

}
