package feedstate

import com.syrefen.feeds.FeedPostingMode
import com.syrefen.feeds.FeedStyle

/**
 * A feed theme's state as its posts screens read it: the layout, who may post, and whether the
 * signed-in attendee is one of the feed's organizers.
 */
data class FeedPostsState(
    val style: FeedStyle,
    val postingMode: FeedPostingMode,
    val isOrganizer: Boolean
)
