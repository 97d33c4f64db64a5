/*
 * Moves a title view vertically as an AppBarLayout scrolls, keeping it aligned with a dependency
 * view until the bar is fully collapsed, where it is pinned at zero translation.
 */
package toolbar

import android.widget.TextView
import com.syrefen.toolbar.Toolbar
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.AppBarLayout.OnOffsetChangedListener as i_2
import kotlin.math.abs

class ToolbarOffsetListener(val toolbar: Toolbar,
                            val title: TextView,
                            val dependency: TextView) :
        i_2 {

    override fun onOffsetChanged(appBarLayout: AppBarLayout, offset: Int) {
        val absOffset = abs(offset)

        val totalScrollRange = appBarLayout.totalScrollRange

        if (absOffset >= totalScrollRange) {
            title.translationY = 0f
        } else {
            // Follow the dependency view until the app bar is fully collapsed.
            val dependencyTop = dependency.top.toFloat()
            val titleCenter = title.height / 2f + dependencyTop
            // Example: dependency top 200, title height 40, toolbar height 56 and offset -100 give
            // 20 + 200 + 28 - 100 = 148.
            val titleY = toolbar.height / 2f + titleCenter + offset

            // A negative target is never applied; a leftover positive translation is reset to
            // zero, while any other value is left as it is.
            if (titleY >= 0f) {
                title.translationY = titleY
            } else if (title.translationY > 0) {
                title.translationY = 0f
            }
        }
    }
}
