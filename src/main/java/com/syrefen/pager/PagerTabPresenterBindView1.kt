/*
 * Shows a non-empty value as the tab's badge and hides the badge for an empty one.
 */
package com.syrefen.pager

import android.view.View
import android.widget.TextView

internal fun pagerTabPresenterBindView1(
    view: PagerTabView,
    it: CharSequence
) {
    // A selected tab ignores every update, so its badge keeps its last state.
    if (view.isSelected) {
        return
    }

    if (it.isNotEmpty()) {
        view.setBadgeValue(it)
        view.showBadge()
    } else {
        view.setBadgeValue(null)
        // hide the badge text right away, without animation
        val binding = view.binding
        (binding.w as TextView).animate().cancel()
        val badgeText = binding.w as TextView
        badgeText.text = null
        badgeText.visibility = View.GONE
    }
}
