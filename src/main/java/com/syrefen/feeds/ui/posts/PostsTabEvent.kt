package com.syrefen.feeds.ui.posts

/** What a posts tab (PostsTabView) is told to do once: a snackbar, a dialog, a scroll. */
sealed class PostsTabEvent

/** The feed's date moved: a snackbar says so. */
object ShowSnackbarEvent : PostsTabEvent()

/** Asks whether to change the posts' filter; [action] runs on yes. */
class PostsDialogEvent(val action: () -> Unit) : PostsTabEvent()

/** Scrolls to the post at [position] and highlights it. */
data class ScrollToPost(val position: Int) : PostsTabEvent()

/** A dialog with the text of [throwable]. */
data class FeedError(val throwable: Throwable) : PostsTabEvent()

/** Asks whether to delete a post; [action] deletes it. */
class PostDeleteEvent(val action: () -> Unit) : PostsTabEvent()
