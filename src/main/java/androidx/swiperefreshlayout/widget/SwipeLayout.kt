package androidx.swiperefreshlayout.widget

import android.content.Context
import android.util.AttributeSet

/**
 * A SwipeRefreshLayout whose refresh is pulled at either end of its list: with [PullPosition.BOTTOM]
 * (a list laid out from the bottom, such as a chat) the pull is taken once the list has reached its
 * bottom end instead of its top.
 */
open class SwipeLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    SwipeRefreshLayout(context, attrs) {

    enum class PullPosition { TOP, BOTTOM }

    private var pullPosition = PullPosition.TOP

    fun setPullPosition(position: PullPosition) {
        pullPosition = position
    }

    override fun canChildScrollUp(): Boolean {
        if (pullPosition == PullPosition.TOP) return super.canChildScrollUp()
        val child = (0 until childCount).map { getChildAt(it) }.firstOrNull { it.javaClass.name.endsWith("RecyclerView") }
        return child?.canScrollVertically(1) ?: false
    }
}
