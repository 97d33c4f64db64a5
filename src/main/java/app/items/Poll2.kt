package app.items

/** A poll of the catalog found by the search. */
data class Poll2(override val id: Long, override val name: String, val pollId: Long) : AuthorMessageView
