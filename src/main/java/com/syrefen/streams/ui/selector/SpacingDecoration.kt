/*
 * Sets the spacing around each child of a RecyclerView in one of three layouts chosen by mode. The
 * three spacing fields are worked out once from mode when the object is built. getItemOffsets then
 * reads those fields for each child. The item list spaces rows by their position, while the other
 * two layouts choose offsets by the type of the adapter item at that position.
 */
package com.syrefen.streams.ui.selector

import android.graphics.Rect
import android.view.View
import androidx.compose.ui.text.platform.j
import androidx.recyclerview.widget.RecyclerView
import androidx.room.H_2
import app.menu3.FooterItem
import app.gallery.ui.ImageOption
import app.gallery.ui.TextImageOption
import app.adapters.QuestCover
import app.adapters.QuestCompletedHeader as QuestHeader
import app.adapters.QuestProgress
import app.adapters.StageItem

internal class SpacingDecoration(
    private val adapter: j,
    val mode: Int
) : RecyclerView.ItemDecoration() {

    companion object {
        const val SPACE_ITEM_LIST = 0
        const val SPACE_TEXT_IMAGES = 1
        const val SPACE_QUEST = 2
    }

    val sideSpacing = when (mode) {
        SPACE_TEXT_IMAGES -> H_2.e(1, 8).toInt()
        SPACE_QUEST -> H_2.e(1, 16).toInt()
        else -> H_2.e(1, 12).toInt()
    }

    val innerSpacing = when (mode) {
        SPACE_TEXT_IMAGES -> H_2.e(1, 4).toInt()
        SPACE_QUEST -> H_2.e(1, 10).toInt()
        else -> H_2.e(1, 4).toInt()
    }

    val outerSpacing = when (mode) {
        SPACE_TEXT_IMAGES -> H_2.e(1, 0).toInt()
        // This reads innerSpacing, so innerSpacing must stay declared above this property;
        // otherwise it would still be 0 here.
        SPACE_QUEST -> innerSpacing + H_2.e(1, 4).toInt()
        else -> H_2.e(1, 20).toInt()
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        when (mode) {
            SPACE_ITEM_LIST -> {
                val itemCount = adapter.getItemCount()
                if (itemCount == 0) return

                val position = parent.getChildAdapterPosition(view)
                // getChildAdapterPosition gives -1 (NO_POSITION) for a view with no bound
                // position, and a position can also lie past a shrunken item count, so these views
                // get no offset.
                if (position < 0 || position >= itemCount) return

                // With one item, position 0 also equals itemCount - 1, but the first branch wins,
                // so that item gets outer space above and inner space below.
                when (position) {
                    0 -> {
                        outRect.set(sideSpacing, outerSpacing, sideSpacing, innerSpacing)
                    }

                    itemCount - 1 -> {
                        outRect.set(sideSpacing, innerSpacing, sideSpacing, outerSpacing)
                    }

                    else -> {
                        outRect.set(sideSpacing, innerSpacing, sideSpacing, innerSpacing)
                    }
                }
            }

            SPACE_TEXT_IMAGES -> {
                val itemCount = adapter.getItemCount()
                if (itemCount == 0) return

                val position = parent.getChildAdapterPosition(view)
                if (position < 0 || position >= itemCount) return

                // Item types not listed here leave outRect untouched.
                when (adapter.getItem(position)) {
                    is TextImageOption -> {
                        outRect.set(0, 0, 0, sideSpacing)
                    }

                    is ImageOption -> {
                        outRect.set(0, 0, 0, sideSpacing)
                    }

                    is FooterItem -> {
                        // Only a footer in the last position gets space; with 10 items, only a
                        // footer at position 9 qualifies.
                        if (position + 1 >= itemCount) {
                            outRect.set(0, innerSpacing, 0, outerSpacing)
                        }
                    }
                }
            }

            else -> {
                // This branch runs for SPACE_QUEST and for any other mode value, though the
                // spacing fields use the quest values only when mode is exactly 2.
                val itemCount = adapter.getItemCount()
                if (itemCount == 0) return

                val position = parent.getChildAdapterPosition(view)
                if (position < 0 || position >= itemCount) return

                when (adapter.getItem(position)) {
                    is QuestCover -> {
                        outRect.set(0, 0, 0, innerSpacing)
                    }

                    is QuestProgress, is QuestHeader -> {
                        outRect.set(sideSpacing, outerSpacing, sideSpacing, innerSpacing)
                    }

                    is StageItem -> {
                        val previousPosition = position - 1
                        // This is only true from position 1 on, so a StageItem at position 0
                        // leaves outRect untouched.
                        if (previousPosition in 0..<itemCount) {
                            val isPrevious = adapter.getItem(previousPosition) is StageItem
                            // Consecutive stages sit flush: with stages at 3, 4 and 5 of 6 items,
                            // 3 gets inner space on top, 4 gets none, and 5 gets inner space
                            // below.
                            val top =
                                if (isPrevious) 0 else innerSpacing
                            val bottom =
                                if (position == adapter.getItemCount() - 1) innerSpacing else 0
                            outRect.set(0, top, 0, bottom)
                        }
                    }

                    else -> {
                        outRect.set(sideSpacing, innerSpacing, sideSpacing, innerSpacing)
                    }
                }
            }
        }
    }
}
