/*
 * Holds the event, feed and theme ids and the title that FeedTheme passes as parameters when it
 * resolves its view model, with value-based equality over all four fields.
 */
package com.syrefen.feeds.ui.theme

class FeedThemeParams(
    @JvmField val eventId: Long,
    @JvmField val title: String,
    @JvmField val feedId: Long,
    @JvmField val themeId: Long
) {

    /**
     * Combines the fields with the factor 31. For example, ids 1, 2 and 3 give ((1*31+2)*31+3)*31
     * = 31806, plus the title's hash. Objects that are equal under equals get equal hashes.
     */
    override fun hashCode(): Int =
        ((eventId.hashCode() * 31 + feedId.hashCode()) * 31 + themeId.hashCode()) * 31 + title.hashCode()

    override fun toString() =
        "Params(eventId=$eventId, feedId=$feedId, themeId=$themeId, title=$title)"

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is FeedThemeParams) {
            return false
        }
        if (eventId != other.eventId) {
            return false
        }
        if (feedId != other.feedId) {
            return false
        }
        if (themeId != other.themeId) {
            return false
        }
        if (title != other.title) {
            return false
        }
        return true
    }
}
