package app.items

/** A video of the catalog found by the search, with its poster image. */
data class MediaItem(override val id: Long, override val name: String, val mediaId: Long, val poster: String?) : AuthorMessageView
