package feedactions

import com.syrefen.api.mobile.entities.Feed
import com.syrefen.feeds.ui.posts.data.IncomingPostItem
import com.syrefen.feeds.ui.posts.data.OutgoingPostItem
import com.syrefen.feeds.ui.posts.data.PostItem
import com.syrefen.messaging.MessageItemListener
import com.syrefen.messaging.MessageListItem

/**
 * What a feed post's row does when a part of it is tapped (PostsTabView builds it in this order):
 * the avatar, the like, the row, a small or large attachment, the author, the filter, the sign-in
 * prompt, the attendee filter and the delete button.
 */
class PostActions(
    val onAvatarClick: (Feed.Post) -> Unit,
    val onLikeClick: (Feed.Post) -> Unit,
    val onItemClick: (Feed.Post) -> Unit,
    val onSmallAssetClick: (Feed.Post) -> Unit,
    val onLargeAssetClick: (Feed.Post) -> Unit,
    val onProfileClick: (Feed.Post) -> Unit,
    val onChangeFilter: (Feed.Post) -> Unit,
    val onGoToLogin: () -> Unit,
    val onAttendeeFilterClick: (Feed.Post) -> Unit,
    val onDeleteClick: (Feed.Post) -> Unit,
) {

    /** The shared message rows' listener, with each tap handed on for the row's post. */
    fun toItemListener(): MessageItemListener {
        val post = { item: MessageListItem ->
            when (item) {
                is PostItem -> item.post
                is IncomingPostItem -> item.post
                is OutgoingPostItem -> item.post
                else -> null
            }
        }
        return MessageItemListener(
            onPostImageClick = {},
            onShowLinkClick = {},
            onShowVideo = {},
            onCopyRawClick = {},
            onShowDocument = {},
            onUserClick = {},
            onLikeLongClick = { item -> post(item)?.let(onLikeClick) },
            onShowExpertClick = {},
            onReplyClick = { item -> post(item)?.let(onItemClick) },
            onShowMoreButtonClick = { item -> post(item)?.let(onDeleteClick) },
        )
    }
}
