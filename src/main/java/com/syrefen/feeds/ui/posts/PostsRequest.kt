/*
 * Request value holding one optional date, beforeDate, which may be null.
 */
package com.syrefen.feeds.ui.posts

import java.util.Date

data class PostsRequest(val beforeDate: Date?)
