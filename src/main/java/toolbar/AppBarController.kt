package toolbar

import com.google.android.material.appbar.AppBarLayout

/**
 * A screen that sets up the app bar it is shown under: whether the bar follows the screen's
 * scrolling.
 */
interface AppBarController {

    fun setAppBarState(layout: AppBarLayout, trackScrolling: Boolean)
}
