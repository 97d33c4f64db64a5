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

    /**
     * The handlers of a message's parts (the image, the link preview, the file, the author, the like
     * count, the quote, the more button and the link preview to load) that PostsTabView hands on to
     * its PostsTabClickHandler and PostsTabLinkHandler; set before the delegates are built.
     */
    var messageActions: MessageItemListener? = null

    /** The shared message rows' listener, with each tap handed on for the row's post. */
    fun toItemListener(): MessageItemListener {
        val parts = messageActions
        val post = { item: MessageListItem ->
            when (item) {
                is PostItem -> item.post
                is IncomingPostItem -> item.post
                is OutgoingPostItem -> item.post
                else -> null
            }
        }
        return MessageItemListener(
            onPostImageClick = parts?.onPostImageClick ?: {},
            onShowLinkClick = parts?.onShowLinkClick ?: {},
            onShowVideo = {},
            onCopyRawClick = {},
            onShowDocument = parts?.onShowDocument ?: {},
            onUserClick = parts?.onUserClick ?: {},
            onLikeLongClick = parts?.onLikeLongClick ?: { item -> post(item)?.let(onLikeClick) ?: Unit },
            onShowExpertClick = parts?.onShowExpertClick ?: {},
            onReplyClick = { item -> post(item)?.let(onItemClick) },
            onShowMoreButtonClick = parts?.onShowMoreButtonClick ?: { item -> post(item)?.let(onDeleteClick) ?: Unit },
            onLoadPreview = parts?.onLoadPreview ?: {},
        )
    }
}
