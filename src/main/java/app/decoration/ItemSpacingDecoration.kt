/*
 * Adds spacing around RecyclerView rows and draws a horizontal divider under some of them,
 * choosing both from the type of each row's item and of the item right after it, read through
 * adapter. getItemOffsets builds insets from three paddings fixed at construction. onDraw walks
 * the attached children and draws a line at the bottom of each child's decorated bounds unless the
 * current and next items match one of its skip rules. Both methods look items up by adapter
 * position and stop early when the adapter is empty or a position is out of range.
 */
package app.decoration

import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.TypedValue
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.room.H_2
import com.syrefen.catalogs.catalog.module.CatalogModuleItem
import com.syrefen.catalogs.catalog.module.TextImageItem as Image2
import com.syrefen.catalogs.catalog.module.ImageItem
import com.syrefen.catalogs.catalog.module.LinkItem
import com.syrefen.catalogs.catalog.module.LinkItem as Booking
import com.syrefen.catalogs.catalog.module.ThumbnailItem
import com.syrefen.catalogs.catalog.module.VideoItem
import androidx.compose.ui.text.platform.j as d_2
import compat.ContextServices
import flow.o_2
import ui3.DescriptionItem
import ui3.TextItem

class ItemSpacingDecoration(
    context: o_2,
    private val adapter: d_2
) : RecyclerView.ItemDecoration() {

    private val horizontalPadding = H_2.e(1, 16).toInt()

    private val verticalPadding = H_2.e(1, 10).toInt()

    /**
     * bottomSpacing is verticalPadding plus a second H_2.e value; it is used below DescriptionItem
     * rows and below ThumbnailItem rows.
     */
    private val bottomSpacing = verticalPadding + H_2.e(1, 6).toInt()

    private val dividerPaint =
        Paint().apply {
            color = ContextServices.getColor(context, 2131100511)
            // The stroke is 1 dp converted with the system display metrics rather than the
            // context's, e.g. 3 px at density 3.0.
            strokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1f, Resources.getSystem().displayMetrics)
        }

    /**
     * Reused rectangle filled by getDecoratedBoundsWithMargins in onDraw, so no Rect is allocated
     * per child.
     */
    private val bounds = Rect()

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // The count comes from the adapter passed in, not from parent.adapter; RecyclerView hands
        // in a zeroed outRect, so an early return leaves the row with no offsets.
        val itemCount = adapter.getItemCount()

        if (itemCount == 0) {
            return
        }

        // NO_POSITION (-1), for views being removed or not yet bound, and stale positions past the
        // end both get no offsets.
        val itemPosition = parent.getChildAdapterPosition(view)

        if (itemPosition < 0 || itemPosition >= itemCount) {
            return
        }

        val item = adapter.getItem(itemPosition)

        // Item types matched by none of these branches keep zero offsets.
        when (item) {
            is TextItem -> {
                // Text rows get horizontalPadding on left and right and verticalPadding on top and
                // bottom.
                outRect.set(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding)
                return
            }

            is DescriptionItem -> {
                // Description rows end with bottomSpacing instead of verticalPadding.
                outRect.set(horizontalPadding, verticalPadding, horizontalPadding, bottomSpacing)
                return
            }

            is ThumbnailItem -> {
                // Нижний отступ под ThumbnailItem, если за ним не следует DescriptionItem
                val nextItemPosition = itemPosition + 1
                // A thumbnail that is last, or followed by a description, keeps zero offsets;
                // otherwise only its bottom is set, and left, top and right stay at zero.
                if (nextItemPosition >= itemCount) {
                    return
                }
                val nextItem = adapter.getItem(nextItemPosition)
                if (nextItem is DescriptionItem) {
                    return
                }
                outRect.bottom = bottomSpacing
            }

            is VideoItem -> {
                // Отступ между соседними видео, если у текущего нет названия
                val nextItemPosition = itemPosition + 1
                if (nextItemPosition >= itemCount) {
                    return
                }
                val nextItem = adapter.getItem(nextItemPosition)
                if (nextItem !is VideoItem) {
                    return
                }

                // Only an unnamed video followed by another video gets a gap, e.g. videos at
                // positions 4 and 5 with a null name at 4 give row 4 a bottom of verticalPadding;
                // the last video in the list gets none.
                if (item.name.isNullOrBlank()) {
                    outRect.bottom = verticalPadding
                }
            }

            is LinkItem, is Booking -> {
                val nextPosition = itemPosition + 1
                // nextItem is null for the last row, which then falls into the verticalPadding
                // branch.
                val nextItem = if (nextPosition < itemCount) adapter.getItem(nextPosition) else null
                val bottom =
                    if ((nextItem is LinkItem || nextItem is Booking)) {
                        // Подряд идущие ссылки и бронирования отображаем без нижнего отступа
                        0
                    } else {
                        verticalPadding
                    }
                // Each link row keeps its own top padding, so two consecutive links are still
                // separated by verticalPadding (0 below the first plus verticalPadding above the
                // second).
                outRect.set(horizontalPadding, verticalPadding, horizontalPadding, bottom)
                return
            }
        }
    }

    override fun onDraw(
        canvas: Canvas,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val itemCount = adapter.getItemCount()

        if (itemCount == 0) {
            return
        }

        val lastItemPosition = itemCount - 1

        val childCount = parent.childCount

        for (i in 0 until childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)

            // The last position never gets a line, so there is no divider under the final row,
            // e.g. with 10 items only positions 0 to 8 qualify.
            if (position < 0 || position >= lastItemPosition) {
                continue
            }

            // This also removes the line between the second-to-last row and a trailing
            // CatalogModuleItem.
            if (position == itemCount - 2 && adapter.getItem(lastItemPosition) is CatalogModuleItem) {
                // Не рисуем линию под предпоследним элементом, если последний — CatalogModuleItem
                continue
            }

            val currentItem = adapter.getItem(position)
            val nextItem =
                if (position + 1 <= lastItemPosition) {
                    adapter.getItem(position + 1)
                } else {
                    continue
                }
            if (currentItem is CatalogModuleItem) {
                // Не рисуем линию под CatalogModuleItem
                continue
            }
            if (currentItem is ThumbnailItem) {
                // Не рисуем линию под ThumbnailItem
                continue
            }
            if (currentItem is Image2 && nextItem is Image2) {
                // Не рисуем линию под Image2, если дальше идет такой же
                continue
            }
            if (currentItem is ImageItem && nextItem is ImageItem) {
                // Не рисуем линию под ImageItem, если дальше идет такой же
                continue
            }
            // Any pair made of TextItem and ui3.ImageItem rows, in either order, is drawn without
            // a line.
            if ((currentItem is TextItem || currentItem is ui3.ImageItem) &&
                (nextItem is TextItem || nextItem is ui3.ImageItem)
            ) {
                continue
            }
            // A row that is a link, or sits directly above one, gets no line, so links have no
            // divider on either side.
            if (currentItem is LinkItem || nextItem is LinkItem) {
                continue
            }
            if (currentItem is Booking || nextItem is Booking) {
                continue
            }

            // Bounds include decoration insets and margins, so the line sits at the outer edge of
            // the spacing set in getItemOffsets, not at the view's own bottom.
            parent.getDecoratedBoundsWithMargins(child, bounds)

            // Adding translationY keeps the line moving with the child during item animations.
            val y = bounds.bottom + child.translationY

            // The line spans the list's width inside its left and right padding.
            canvas.drawLine(parent.paddingLeft.toFloat(), y, parent.width - parent.paddingRight.toFloat(), y, dividerPaint)
        }
    }
}
