package com.syrefen.feeds.ui.posts

import androidx.lifecycle.viewModelScope
import com.syrefen.messaging.MessageListItem
import kotlinx.coroutines.launch

suspend fun FeedPostsTabViewModel.onDeleteButtonClicked(item: MessageListItem) {
    // The event carries the action to run once the deletion is confirmed
    refreshEvents.emit(PostDeleteEvent {
        // Launched in viewModelScope so deletion runs after this function has returned.
        viewModelScope.launch { deletePostRequest(item) }
    })
}
