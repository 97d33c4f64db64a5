package com.syrefen.feeds.ui.posts

/**
 * What a posts tab shows: progress, an error, the empty label or the posts ([PostsContent]).
 */
sealed interface PostsState

data object PostsLoadingState : PostsState

data object EmptyPostsState : PostsState
