/*
 * Immutable record linking event, feed and theme ids with two tab titles and a filter flag;
 * toString prints it under the label Theme.
 */
package com.syrefen.feeds.ui.posts

data class Theme2(
    val eventId: Long,
    val feedId: Long,
    val themeId: Long,
    val commonTabTitle: String,
    val organizersTabTitle: String,
    val hasFilter: Boolean
) {
    override fun toString(): String =
        "Theme(eventId=$eventId, feedId=$feedId, themeId=$themeId, commonTabTitle=$commonTabTitle, " +
            "organizersTabTitle=$organizersTabTitle, hasFilter=$hasFilter)"
}
