package androidx.recyclerview.widget

import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.PopupMenu
import androidx.customview.widget.ViewDragHelper
import androidx.viewbinding.ViewBinding
import com.syrefen.ui.widget.DragCallback
import java.text.DateFormat
import java.util.Calendar
import java.util.Date

/**
 * The shrinker's merged class of four slots (v, w, x, y) that several classes share:
 * - androidx.appcompat.widget.PopupMenu (three-argument constructor): v its menu, w the anchor,
 *   x the popup, y its item click listener; V() shows it, F() dismisses it;
 * - a view binding of a layout with three bound views (w, x, y) below its root v; [type] tells
 *   which layout it binds;
 * - the chat list's date formats (type 10): v the time, w the day word, x the day and month,
 *   y the year format, see [format];
 * - the viewers' swipe to dismiss (two-argument constructor): v the parent, w the dragged view, x
 *   the parent's ViewDragHelper with a [DragCallback], y an optional listener of the drag state;
 *   P() hands the parent's touch events to the drag helper.
 */
class k1 : ViewBinding {

    @JvmField
    val v: Any?

    @JvmField
    val w: Any?

    @JvmField
    val x: Any?

    @JvmField
    var y: Any?

    @JvmField
    val type: Int

    constructor(v: Any?, w: Any?, x: Any?, y: Any?, type: Int) {
        this.v = v
        this.w = w
        this.x = x
        this.y = y
        this.type = type
    }

    /** PopupMenu(context, anchor, gravity); the listener is read from y when an item is clicked. */
    constructor(context: Context, anchor: View, gravity: Int) {
        val popup = PopupMenu(context, anchor, gravity)
        popup.setOnMenuItemClickListener { item ->
            (y as PopupMenu.OnMenuItemClickListener?)?.onMenuItemClick(item) ?: false
        }
        this.v = popup.menu
        this.w = anchor
        this.x = popup
        this.y = null
        this.type = -1
    }

    /** Swipe to dismiss [view] inside [parent]: dragged away, the screen goes back. */
    constructor(view: View, parent: ViewGroup) {
        this.v = parent
        this.w = view
        this.x = ViewDragHelper.create(parent, DragCallback(this))
        this.y = null
        this.type = -2
    }

    /** ViewDragHelper.processTouchEvent. */
    fun P(event: MotionEvent) = (x as ViewDragHelper).processTouchEvent(event)

    /** PopupMenu.show. */
    fun V() = (x as PopupMenu).show()

    /** PopupMenu.dismiss. */
    fun F() = (x as PopupMenu).dismiss()

    override fun getRoot(): View = v as View

    /**
     * The chat list's time of [date]: the time for today, the day word for yesterday, the day and
     * month within this year, the year before it; empty for no date.
     */
    fun format(date: Date?): String {
        if (date == null) return ""
        val then = Calendar.getInstance().apply { time = date }
        val now = Calendar.getInstance()
        val yesterday = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, -1) }
        fun Calendar.sameDay(other: Calendar) =
            get(Calendar.YEAR) == other.get(Calendar.YEAR) && get(Calendar.DAY_OF_YEAR) == other.get(Calendar.DAY_OF_YEAR)
        val format = when {
            then.sameDay(now) -> v
            then.sameDay(yesterday) -> w
            then.get(Calendar.YEAR) == now.get(Calendar.YEAR) -> x
            else -> y
        }
        return (format as DateFormat).format(date)
    }
}
