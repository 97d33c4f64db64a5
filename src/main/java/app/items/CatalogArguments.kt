package app.items

/** A search result shown by its name with a line of its text below (TextItemAdapter). */
interface CatalogArguments {
    val id: Long
    val name: String
    val text: CharSequence
}
