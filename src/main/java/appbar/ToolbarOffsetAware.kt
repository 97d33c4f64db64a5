package appbar

import com.google.android.material.appbar.AppBarLayout

/**
 * A page under a collapsing app bar that sets the bar's offset for its own content when it is
 * shown or the bar's range changes.
 */
interface ToolbarOffsetAware {
    fun adjustAppBar(appBar: AppBarLayout, animate: Boolean)
}
