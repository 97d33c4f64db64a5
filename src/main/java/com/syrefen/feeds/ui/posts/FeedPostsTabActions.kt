package com.syrefen.feeds.ui.posts

import android.content.Context
import com.syrefen.api.mobile.entities.Feed

/**
 * What a posts tab (PostsTabView) asks of its view model: reloads and the taps on a post.
 */
interface FeedPostsTabActions {

    fun retry()

    fun onEmptyAction()

    fun reloadPosts()

    fun onAvatarClick(context: Context, post: Feed.Post)

    fun onLikeClick(post: Feed.Post)

    fun onItemClick(context: Context, post: Feed.Post)

    fun onAssetsClick(context: Context, post: Feed.Post)

    fun onProfileClick(post: Feed.Post)

    fun onChangeFilter(post: Feed.Post)

    fun onGoToLogin(context: Context)

    fun onAttendeeFilterClick(post: Feed.Post)

    fun onDeleteClick(post: Feed.Post)
}
