package com.syrefen.feeds

/**
 * A change to the posts of a feed theme, pushed to the open posts lists.
 */
sealed class FeedChange
