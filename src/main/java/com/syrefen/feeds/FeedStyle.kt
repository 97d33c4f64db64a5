package com.syrefen.feeds

/**
 * How a theme's posts are laid out: a list from the top ([LIST]), or a chat from the bottom
 * ([GRID], the theme's chat view).
 */
enum class FeedStyle { LIST, GRID }
