package com.syrefen.feeds

/** Who may post in a feed theme: everyone, the allowed groups, or no one. */
enum class FeedPostingMode { ALL, GROUPS, NO_ONE }
