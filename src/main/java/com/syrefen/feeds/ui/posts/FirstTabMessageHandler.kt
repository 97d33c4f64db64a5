/*
 * Function object that, given a message, stores it as the view model's repliedMessage, which
 * FeedPostsView shows as the reply in its input.
 */
package com.syrefen.feeds.ui.posts

import com.syrefen.messaging.MessageListItem

internal class FirstTabMessageHandler(
    private val viewModel: FeedPostsViewModelContract
) : (MessageListItem) -> Unit {

    override fun invoke(message: MessageListItem) {
        (viewModel as FeedPostsViewModel).repliedMessage.value = message
    }
}
