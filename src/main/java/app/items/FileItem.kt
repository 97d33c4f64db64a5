package app.items

/** A file of the catalog found by the search. */
data class FileItem(override val id: Long, override val name: String, val url: String) : AuthorMessageView
