package app.items

/** A YouTube link of the catalog found by the search. */
data class YoutubeLink(override val id: Long, override val name: String, val url: String, val openInWebController: Boolean) : AuthorMessageView
