package app.items

/** A search result shown by its name next to an icon (IconAdapter). */
interface AuthorMessageView {
    val id: Long
    val name: String
}
