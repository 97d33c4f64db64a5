/*
 * Adds spacing around RecyclerView rows from two precomputed sizes. In mode 0 it picks the bottom
 * and top gaps from the item's type, the previous item and the item's place in the list, and
 * caches them on the view. In other modes it adds a gap only where the view type changes between
 * rows. Items come from itemAdapter, while in the second mode the view types and the count come
 * from parent.adapter.
 */
package com.syrefen.chats.ui.chat.messages.adapter

import android.graphics.Rect
import android.util.TypedValue
import android.view.View
import androidx.compose.ui.text.platform.j
import androidx.recyclerview.widget.RecyclerView
import androidx.room.H_2
import com.syrefen.chats.R
import com.syrefen.ui.session.info.adapter.SessionInfoItem
import sessionitems.PaddedItem

/**
 * Mode 0 spaces chat message items, any other mode spaces session info items.
 */
internal class MessageItemDecoration(
    private val itemAdapter: j,
    private val mode: Int
) : RecyclerView.ItemDecoration() {

    private val spacingSmall: Int

    private val spacingLarge: Int

    /**
     * Mode 1 passes 16 and 12 to H_2.e and every other mode passes 8 and 16. So a mode other than
     * 0 or 1 gets mode 0's sizes but takes the other branch of getItemOffsets.
     */
    init {
        when (mode) {
            1 -> {
                spacingSmall = H_2.e(TypedValue.COMPLEX_UNIT_DIP, 16).toInt()
                spacingLarge = H_2.e(TypedValue.COMPLEX_UNIT_DIP, 12).toInt()
            }

            else -> {
                spacingSmall = H_2.e(TypedValue.COMPLEX_UNIT_DIP, 8).toInt()
                spacingLarge = H_2.e(TypedValue.COMPLEX_UNIT_DIP, 16).toInt()
            }
        }
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        when (mode) {
            0 -> {
                val size = itemAdapter.getItemCount()

                if (size == 0) {
                    return
                }

                val position = parent.getChildAdapterPosition(view)

                // RecyclerView reports -1 for a view no longer bound to a position. Such views
                // reuse the Rect saved by the last in-range call, so their spacing stays as it
                // was.
                if (position < 0 || position >= size) {
                    // Reuse the spacing remembered for this view.
                    outRect.set(view.getTag(R.id.chats_tag_checkpoint_spacing) as Rect)
                } else {
                    val item = itemAdapter.getItem(position)

                    when {
                        item is MessageWithAuthorItem || item is ChatMessagesUploader -> {
                            outRect.bottom = spacingSmall
                        }
                        item is TextItem || item is PlaceholderItem -> {
                            // Additional spacing for text and placeholder messages.
                            outRect.bottom = spacingLarge
                        }
                        else -> {}
                    }

                    // Later rules overwrite earlier ones. Example with size 3, a TextItem at 0 and
                    // a MessageWithAuthorItem at 1: position 1 first gets spacingSmall below, then
                    // spacingLarge because the previous item is a TextItem. Position 2, the last,
                    // also gets spacingLarge on top.
                    if (position > 0) {
                        val prevItem = itemAdapter.getItem(position - 1)
                        if (prevItem is TextItem || prevItem is PlaceholderItem) {
                            // Spacing after a text or placeholder item.
                            outRect.bottom = spacingLarge
                        }
                    }

                    if (position == 0) {
                        // First item gets an extra bottom spacing.
                        outRect.bottom = spacingLarge
                    } else if (position == size - 1) {
                        // Last item gets an extra top spacing.
                        outRect.top = spacingLarge
                    }

                    // Remember the offsets for positions outside the adapter range.
                    view.setTag(R.id.chats_tag_checkpoint_spacing, Rect(outRect))
                }
            }

            else -> {
                val position = parent.getChildAdapterPosition(view)

                if (position <= 0) {
                    return
                }

                val adapter = parent.adapter ?: return

                val item = itemAdapter.getItem(position)

                // Rows of the same view type get no offsets, and neither does a pair of two
                // SessionInfoItems. Otherwise the row gets spacingSmall on top, spacingLarge at
                // left and right only for a PaddedItem, and spacingLarge below only at the last
                // adapter position.
                if (adapter.getItemViewType(position - 1) != adapter.getItemViewType(position)) {
                    val prevItem = itemAdapter.getItem(position - 1)

                    if (prevItem !is SessionInfoItem || item !is SessionInfoItem) {
                        val left = if (item is PaddedItem) spacingLarge else 0
                        val top = spacingSmall
                        val right = if (item is PaddedItem) spacingLarge else 0
                        val bottom = if (position == adapter.itemCount - 1) spacingLarge else 0

                        outRect.set(left, top, right, bottom)
                    }
                }
            }
        }
    }
}
