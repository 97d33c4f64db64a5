/*
 * Posts state carrying a throwable; toString labels it Error.
 */
package com.syrefen.feeds.ui.posts

data class PostsErrorState(val throwable: Throwable): PostsState {
    override fun toString(): String = "Error(throwable=$throwable)"
}
