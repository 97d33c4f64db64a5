package menu

import android.view.MenuItem

/**
 * A menu that wraps the items of a support menu, as AppCompat's menu wrappers do (their own
 * wrapping member is package-private): the item a click listener is given is the wrapped one.
 */
interface MenuWrapper {
    fun wrapMenuItem(item: MenuItem): MenuItem
}
