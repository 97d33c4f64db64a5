package com.syrefen.pager

/**
 * A pager header holding the tab bar, which scrolls with the page content.
 */
interface PagerTabLayout {

    enum class ScrollBehaviour {
        /** The whole header scrolls away. */
        SCROLL,
        /** The header scrolls away until only the tab bar is left. */
        SCROLL_UNTIL_COLLAPSED,
    }

    fun setScrollBehaviour(behaviour: ScrollBehaviour)
}
