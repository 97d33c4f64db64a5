package app.items

/** A link of the catalog found by the search. */
data class LinkItem(override val id: Long, override val name: String, val url: String, val openInWebController: Boolean) : AuthorMessageView
