package com.syrefen.feeds.ui.posts

/** What the posts screen is told to do once: a dialog, a tab, the input. See FeedPostsView. */
sealed class FeedPostsEvent

/** A dialog titled [message], with [description] under it when given. */
data class ShowMessage(val message: String, val description: String? = null) : FeedPostsEvent()

/** A dialog with the text of [error]. */
data class ShowError(val error: Throwable) : FeedPostsEvent()

/** Selects the common tab. */
object ShowFirstTab : FeedPostsEvent()

/** Empties the message input. */
object ClearInput : FeedPostsEvent()

/** A yes/no question; [action] runs on yes. */
class ShowAction(val action: () -> Unit) : FeedPostsEvent()
